/*
 * IBaseView plus one callback receiving a list of Store entries.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Store;

import java.util.List;

public interface IVillageStoresActivity extends IBaseView {
    void onStoresLoaded(List<Store> data);

}
