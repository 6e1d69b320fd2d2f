/*
 * IBaseView plus one callback receiving a list of Store results.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Store;

import java.util.List;

public interface ISearchInCityActivity extends IBaseView {
    void onStoreLoaded(List<Store> stores);
}
