/*
 * Declares the model, view and presenter roles for the specification-picking screen. The model
 * returns Observables of server responses for updating, fetching by pid and deleting
 * specifications. The presenter exposes matching actions, and the view receives loading state,
 * toasts and a result per operation.
 */
package com.zalranor.fp.ui.activity.specifications.pick;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.SpecificationByPidData;

import rx.Observable;

public interface SpacificationsPickContract {

    interface Model extends BaseModel {
        Observable<BaseResponse<String>> updateAllSpecifications(String jsonStr);

        Observable<BaseResponse<SpecificationByPidData>> findAllSpecificationsByPid(String pid);

        Observable<BaseResponse<String>> deleteAllSpecifications(String asf_id);
    }

    interface View extends BaseView {
        void onLoadingProgress(boolean isLoading);

        void onToast(String msg, int type);

        void onupdateAllSpecifications(boolean success);

        void onFindAllSpecificationsByPidSuccess(SpecificationByPidData data);

        /**
         * position echoes the index given to the presenter's delete call on success; the presenter
         * sends -1 on failure.
         */
        void onDeleteAllSpecifications(boolean success,int position);


    }

    /**
     * The implementation reads mModel, mView and mRxManager from BasePresenter, typed by these
     * Model and View interfaces.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void updateAllSpecifications(String jsonStr);

        public abstract void findAllSpecificationsByPid(String pid);

        public abstract void deleteAllSpecifications(String asf_id,int position);


    }
}
