/*
 * Ties the specification-save screen together: View holds the activity's callbacks, Model issues
 * the save request, and Presenter drives the call, built on BasePresenter with both. Members
 * travel as one colon-separated string.
 */
package com.zalranor.fp.ui.activity.specifications.save;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.Sfi;

import rx.Observable;

public interface SpacificationsSaveContract {
    interface Model extends BaseModel {
        /**
         * 保存规格
         *
         * @param sid         店铺id
         * @param sfi_content 规格名称
         * @param sfd_content 规格成员，以冒号分隔
         */
        Observable<BaseResponse<Sfi>> saveSpecificationDetail(
                String sid,
                String sfi_content,
                String sfd_content
        );
    }

    /**
     * Callbacks the presenter uses for toasts, the loading indicator and returning the saved Sfi.
     */
    interface View extends BaseView {
        void onToast(String msg, int type);

        void onLoadingProgress(boolean isShow);

        void onSaveSpecificationDetailSuccess(Sfi sfi);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * 保存规格
         *
         * @param sid         店铺id
         * @param sfi_content 规格名称
         * @param sfd_content 规格成员，以冒号分隔
         */
        public abstract void saveSpecificationDetail(
                String sid,
                String sfi_content,
                String sfd_content
        );
    }
}
