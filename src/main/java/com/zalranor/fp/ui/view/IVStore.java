/*
 * Callbacks for a single Store, a Store list, and findAllByStoreName success with a Store list or
 * failure.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Store;

import java.util.List;

public interface IVStore extends IBaseView {
    void onLoadedStore(Store store);

    void onLoadedStores(List<Store> stores);

    void onFindAllByStoreNameFailed();

    void onFindAllByStoreNameSuccess(List<Store> stores);
}
