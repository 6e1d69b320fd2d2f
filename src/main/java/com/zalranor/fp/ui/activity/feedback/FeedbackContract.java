/*
 * Groups the three roles of the feedback screen. The View receives results and loading state, the
 * Model returns an Observable for a save request, and the Presenter links the two.
 */
package com.zalranor.fp.ui.activity.feedback;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.FeedBack;

import rx.Observable;

public interface FeedbackContract {

    interface View extends BaseView {
        /**
         * 保存意见反馈成功
         *
         * @param feedBack
         */
        void onSaveFeedbackSuccess(FeedBack feedBack);

        /**
         * 失败
         *
         * @param msg
         */
        void onSaveFeedbackFailed(String msg);

        void showLoadingProgress();

        void closeLoadingProgress();
    }

    interface Model extends BaseModel {

        /**
         * Emits the server reply wrapped in BaseResponse, whose data the presenter passes on to
         * the view.
         */
        Observable<BaseResponse<FeedBack>> saveFeedback(String phoneNum, String content);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void saveFeedback(String phoneNum, String content);
    }
}
