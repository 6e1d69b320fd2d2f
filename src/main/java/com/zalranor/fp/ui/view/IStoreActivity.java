/*
 * Gathers the callbacks for one store screen: a progress toggle, the Store itself, notice list
 * success or failure, a SpecificationByPidData result, two follow results as Collect, a collect
 * result as StoreSingleData, and toasts.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;

import java.util.List;

public interface IStoreActivity extends IBaseView {

    void onLoadingProgress(boolean isShow);

    void onStoreLoaded(Store stores);

    void onLoadStoreNoticeSuccess(List<StoreNotice> notices);

    void onLoadStoreNoticeFailed();

    void onFindAllSpecificationsByPidSuccess(SpecificationByPidData data);

    /**
     * Both follow callbacks take a Collect: one after a save, one after a get.
     */
    void onSaveFollowed(Collect collect);

    void onGetFollowed(Collect collect);

    void onCollected(StoreSingleData collectData);

    /**
     * Unlike IProductModifyActivity.onToast, the int here is named type, not duration.
     */
    void onToast(String msg,int type);
}
