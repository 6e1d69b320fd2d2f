/*
 * Runs the Model's save request and turns its outcome into View callbacks. The request is
 * subscribed on the io scheduler and observed on the Android main thread, so every View method
 * runs where views may be updated. The subscription is registered with mRxManager rather than kept
 * in a local field.
 */
package com.zalranor.fp.ui.activity.feedback;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.entity.FeedBack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends FeedbackContract.Presenter {

    @Override
    public void saveFeedback(String phoneNum, String content){

        mRxManager.add(((FeedbackContract.Model)mModel).saveFeedback(phoneNum,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<FeedBack>>(FeiPuApp.mContext) {

                    @Override
                    protected void showLoadingProgress() {
                        mView.showLoadingProgress();
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.closeLoadingProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so BaseSubscriber's shared handling happens
                        // before the view shows the exception message.
                        super.onError(e);
                        mView.onSaveFeedbackFailed(e.getMessage());
                    }


                    @Override
                    public void onNext(BaseResponse<FeedBack> feedBackBaseResponse) {
                        super.onNext(feedBackBaseResponse);
                     // Only the response's data is passed on to the view.
                     FeedBack feedBack=   feedBackBaseResponse.getData();
                        mView.onSaveFeedbackSuccess(feedBack);

                    }
                }));
    }

}
