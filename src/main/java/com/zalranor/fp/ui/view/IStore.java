/*
 * IBaseView plus one callback receiving a single loaded Store.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Store;

public interface IStore extends IBaseView {

    void onStoreLoad(Store store);
}
