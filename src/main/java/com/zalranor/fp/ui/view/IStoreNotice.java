/*
 * Success and failure pairs for saving, loading, deleting and updating StoreNotice entries; only
 * load success carries data, a StoreNotice list.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.StoreNotice;

import java.util.List;

public interface IStoreNotice extends IBaseView {

    void onSaveStoreNoticeSuccess();

    void onSaveStoreNoticeFailed();

    void onLoadStoreNoticeSuccess(List<StoreNotice> storeNotices);

    void onLoadStoreNoticeFailed();

    void onDelStoreNoticeSuccess();

    void onDelStoreNoticeFailed();

    void onUpdateStoreNoticeSuccess();

    void onUpdateStoreNoticeFailed();
}
