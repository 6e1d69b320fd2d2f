/*
 * Saves an edited user profile through the shared FP service, running the request on the io
 * scheduler and delivering results on the main thread. The loading indicator turns on in onStart
 * and off on completion or on error. A reply replaces the app's stored account with the returned
 * user and passes the server message and numeric code to the view. A failure passes the exception
 * message with code -1.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountModifyNamePresenter extends BasePresenter<IBaseView> {

    public AccountModifyNamePresenter(Activity context, IBaseView view) {
        super(context, view);
    }

    public void save(User user) {
        // Every profile field is sent, not just the name. The id and sex become strings, the
        // fourth argument is empty and the picture passes through as it is.
        mFP.modify(user.id+"", user.name, user.sex+"","",
                user.picture).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<UserData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                        DebugUtil.i("signIn-onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showLoading(false);
                        DebugUtil.i("signIn-onError()" + e.getMessage());
                        mView.doSomthing(e.getMessage(), -1);
                    }

                    @Override
                    public void onNext(UserData data) {
                        DebugUtil.i("signIn-onNext()");
                        // The stored account is replaced before the view is told, with no check on
                        // errorCode.
                        if(data != null){
                            User item = data.data;
                            FeiPuApp.getFPHelper().setAccount(item);
                            mView.doSomthing(data.msg, Integer.parseInt(data.errorCode));
                        }
                    }
                });
    }
}
