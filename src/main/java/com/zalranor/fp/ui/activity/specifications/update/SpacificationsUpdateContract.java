/*
 * Declares the model, view and presenter roles of the update screen. The model returns an
 * Observable of a BaseResponse carrying the updated Sfi. The presenter takes the same five strings
 * and drives the view's loading, toast and success callbacks.
 */
package com.zalranor.fp.ui.activity.specifications.update;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.Sfi;

import rx.Observable;

public interface SpacificationsUpdateContract {

    interface Model extends BaseModel {

        Observable<BaseResponse<Sfi>> updateSpecificationDetail(String sid, String sfd_id, String sfd_content, String sfi_id, String sfi_content);

    }

    interface View extends BaseView {

        void onToast(String msg, int style);

        void onLoadingProgress(boolean isDisplay);

        void onUpdateSpecificationDetailSuccess(Sfi sfi);
    }


    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void updateSpecificationDetail(String sid, String sfd_id, String sfd_content, String sfi_id, String sfi_content);

    }

}
