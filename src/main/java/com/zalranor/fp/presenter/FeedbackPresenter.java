/*
 * Sends user feedback through mFP and reports the server's message and code to the view, with a
 * loading state around the request.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.FeedBackData;
import com.zalranor.fp.ui.view.IBaseView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<IBaseView> {

    public FeedbackPresenter(Activity context, IBaseView view) {
        super(context, view);
    }

    /**
     * 保存意见反馈
     */
    public void savaFeedback(String phone, String feedback){
        // Work runs on the io scheduler and results arrive on the main thread, where the view is
        // updated.
        mFP.saveFeedback(phone,feedback).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<FeedBackData>() {
            @Override
            public void onStart() {
                // onStart runs on the subscribing thread before the request starts, so
                // savaFeedback should be called from the UI thread.
                super.onStart();
                mView.showLoading(true);
            }

            @Override
            public void onCompleted() {
                mView.showLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.showLoading(false);
            }

            @Override
            public void onNext(FeedBackData result) {
                mView.doSomthing(result.msg, Integer.parseInt(result.errorCode));
            }
        });
    }
}
