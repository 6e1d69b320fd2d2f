/*
 * Adds a progress toggle, an offline reason notice, and three Store-list outcomes: success with a
 * list, no store, or failure.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Store;

import java.util.List;

public interface IHomeMineFragment extends IBaseView {
    void onLoadingProgress(boolean isShow);

    void onOffLine(String reason);

    void onLoadStoresSuccess(List<Store> stores);

    void onNoStore();

    void onLoadStoreFailed();

}
