/*
 * Registers a new user. sendValid requests a verification code. signUp posts the registration,
 * stores the returned user as the current account, then creates a matching chat account with the
 * Hyphenate EMClient and reports the combined outcome to the view. The network calls run on the io
 * scheduler with callbacks on the main thread. createAccount runs on a plain Thread, and its
 * result is posted back through a main-looper Handler so mView is used only on the UI thread.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import android.os.Handler;
import android.os.Looper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpPresenter extends BasePresenter<IBaseView> {


    public SignUpPresenter(Activity context, IBaseView view) {
        super(context, view);
    }

    public void sendValid(String cellphone) {
        // sendValid gets its own FP from MainFactory instead of using the inherited mFP. Its
        // loading hooks are empty, so nothing is shown while the code is being sent.
        FP mFP = MainFactory.getFPInstance();
        mFP.sendValid(cellphone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<Valid>>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {

                    }

                    @Override
                    protected void closeLoadingProgress() {

                    }

                    @Override
                    public void onNext(BaseResponse<Valid> validBaseResponse) {
                        // Handling is left to BaseSubscriber.onNext; this method passes nothing to
                        // the view.
                        super.onNext(validBaseResponse);
                    }
                });
    }

    public void signUp(String name, String cellphone, String storeStatus, String phoneType, String password, String valid, String inviteCode) {
        mFP.signUp(name, cellphone, storeStatus, phoneType, password, valid, inviteCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        DebugUtil.i("signUp-onCompleted()");
                        mView.showLoading(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("signUp-onError()");
                        mView.showLoading(false);
                        // Any network or parse failure produces one fixed message with code 1002,
                        // whatever the exception was.
                        mView.doSomthing("注册失败，请检查网络后重试", 1002);

                    }

                    @Override
                    public void onNext(final UserData userData) {
                        DebugUtil.i("signUp-onNext()");
                        // A backend errorCode of "1002" is reported with its msg, and nothing else
                        // happens. Any other code takes the success path below. errorCode must not
                        // be null, because equals is called on it.
                        if (userData.errorCode.equals("1002")) {
                            mView.doSomthing(userData.msg, Integer.parseInt(userData.errorCode));
                        }
                        if (!userData.errorCode.equals("1002") && userData != null) {
                            User user = userData.data;
                            // The account is stored before the chat step starts, so it stays set
                            // even if creating the chat account fails later.
                            FeiPuApp.getFPHelper().setAccount(user);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean chatOk = true;
                                    if (userData != null) {
                                        User user = userData.data;
                                        try {
                                            // 调用sdk注册方法
                                            EMClient.getInstance().createAccount("" + user.cellphone, "123456");
                                        } catch (final HyphenateException e) {
                                            e.printStackTrace();
                                            DebugUtil.i("注册聊天帐号失败");
                                            // A chat account that exists already works too.
                                            chatOk = e.getErrorCode() == EMError.USER_ALREADY_EXIST;
                                        }
                                    }
                                    // chatOk is copied into a final local so that the anonymous
                                    // main-thread Runnable can capture it.
                                    final boolean chatCreated = chatOk;
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            if (chatCreated) {
                                                // On success the view gets the backend's own msg and
                                                // code, so this single call reports both the
                                                // registration and the chat result. A failed chat
                                                // step reports code 1002 instead.
                                                mView.doSomthing(userData.msg, Integer.parseInt(userData.errorCode));
                                            } else {
                                                mView.doSomthing("注册聊天帐号失败", 1002);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
    }
}
