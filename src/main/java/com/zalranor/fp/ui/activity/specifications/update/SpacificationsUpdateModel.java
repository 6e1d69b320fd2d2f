/*
 * Passes the five update strings to the FP instance from MainFactory and applies the
 * RxSchedulers.io_main transformer to the returned Observable.
 */
package com.zalranor.fp.ui.activity.specifications.update;

import com.zalranor.fp.base.RxSchedulers;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;

import rx.Observable;

public class SpacificationsUpdateModel implements SpacificationsUpdateContract.Model {

    @Override
    public Observable updateSpecificationDetail(String sid, String sfd_id, String sfd_content, String sfi_id, String sfi_content) {
        FP mFP = MainFactory.getFPInstance();
        return mFP.updateSpecificationDetail(sid, sfd_id, sfd_content, sfi_id, sfi_content)
                .compose(RxSchedulers.io_main());
    }

}
