/*
 * Sends the save request through the FP instance from MainFactory and applies the RxSchedulers
 * io_main transformer to the returned observable.
 */
package com.zalranor.fp.ui.activity.specifications.save;

import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.RxSchedulers;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Sfi;

import rx.Observable;

public class SpacificationsSaveModel implements SpacificationsSaveContract.Model {

    @Override
    public Observable saveSpecificationDetail(
            String sid,
            String sfi_content,
            String sfd_content
    ) {
        FP mFP = MainFactory.getFPInstance();
        // All three arguments are passed on unchanged.
        return mFP.saveSpecificationDetail(
                sid,
                sfi_content,
                sfd_content
        ).compose(RxSchedulers.<BaseResponse<Sfi>>io_main());
    }
}
