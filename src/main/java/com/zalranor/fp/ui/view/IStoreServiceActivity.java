/*
 * Success and failure pairs for saving, loading, deleting and updating StoreService entries, plus
 * a pair for loading StoreNotice lists; only the two load successes carry data.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.StoreService;

import java.util.List;

public interface IStoreServiceActivity extends IBaseView {

    void onSaveStoreServiceSuccess();

    void onSaveStoreServiceFailed();

    void onLoadStoreServiceSuccess(List<StoreService> storeServices);

    void onLoadStoreServiceFailed();

    /**
     * Matches the StoreNotice load pair in IStoreNotice and IStoreActivity.
     */
    void onLoadStoreNoticeSuccess(List<StoreNotice> storeNotices);

    void onLoadStoreNoticeFailed();

    void onDelStoreServiceSuccess();

    void onDelStoreServiceFailed();

    void onUpdateStoreServiceSuccess();

    void onUpdateStoreServiceFailed();
}
