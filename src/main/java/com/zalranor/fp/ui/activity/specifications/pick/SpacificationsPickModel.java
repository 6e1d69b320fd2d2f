/*
 * Forwards each specification request to the FP instance from MainFactory and applies
 * RxSchedulers.io_main to the result. Raw Observable return types satisfy the contract's typed
 * signatures, so callers receive the BaseResponse types declared there.
 */
package com.zalranor.fp.ui.activity.specifications.pick;

import com.zalranor.fp.base.RxSchedulers;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;

import rx.Observable;

public class SpacificationsPickModel implements SpacificationsPickContract.Model {


    @Override
    public Observable updateAllSpecifications(String jsonStr) {
        // The FP instance is fetched on every call rather than held in a field.
        FP mFP = MainFactory.getFPInstance();
        return mFP.updateAllSpecifications(jsonStr).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable findAllSpecificationsByPid(String pid) {
        FP mFP = MainFactory.getFPInstance();
        return mFP.findAllSpecificationsByPid(pid).compose(RxSchedulers.io_main());

    }

    @Override
    public Observable deleteAllSpecifications(String asf_id) {
        FP mFP = MainFactory.getFPInstance();
        return mFP.deleteAllSpecifications(asf_id).compose(RxSchedulers.io_main());

    }
}
