package com.zalranor.fp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.zalranor.fp.data.ProductPushData;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pushes a product message to the people who follow a store. The message goes out as the JSON of
 * ProductPushData, the same shape the Getui receiver (GetuiService) reads back.
 */
public class PushPresenter extends BasePresenter<IBaseView> {

    public static final int PUSH_SUCCESS = 0;
    public static final int PUSH_FAILED = 1;

    public PushPresenter(Activity context, IBaseView view) {
        super(context, view);
    }

    /**
     * Sends productPushData to the followers of the store sid. The server's reply, or the error
     * message, goes to the view's doSomthing with PUSH_SUCCESS or PUSH_FAILED.
     */
    public void push(ProductPushData productPushData, String sid) {
        String text = new Gson().toJson(productPushData);
        DebugUtil.i("push: " + text);
        mFP.pushAllMessage(text, sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("push-onError: " + e.getMessage());
                        mView.doSomthing(e.getMessage(), PUSH_FAILED);
                    }

                    @Override
                    public void onNext(String result) {
                        DebugUtil.i("push-onNext: " + result);
                        mView.doSomthing(result, PUSH_SUCCESS);
                    }
                });
    }
}
