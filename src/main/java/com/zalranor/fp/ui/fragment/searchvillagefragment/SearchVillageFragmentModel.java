/*
 * Gets the store search from the shared FP instance returned by MainFactory and applies
 * RxSchedulers' io_main transformer. It returns the observable for the presenter to subscribe to.
 */
package com.zalranor.fp.ui.fragment.searchvillagefragment;

import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.RxSchedulers;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;

import java.util.List;

import rx.Observable;

public class SearchVillageFragmentModel implements SearchVillageFragmentContract.Model {
    @Override
    public Observable findStoreInfoByVillageNameAndstoreCity(String storeCity, String villageName, String sdId, String page) {
        FP mFP = MainFactory.getFPInstance();
        return mFP.findStoreInfoByVillageNameAndstoreCity(storeCity,villageName,sdId,page)
                .compose(RxSchedulers.<BaseResponse<List<Store>>> io_main());

    }
}
