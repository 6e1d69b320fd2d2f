/*
 * Drives the registration screen's server calls: fetching an upload token once, sending a code to
 * a cellphone number, checking that code, and signing up. Each request comes from the shared FP
 * instance, runs on the IO scheduler and delivers on the main thread, where its result goes to
 * mView. A response counts as success only when its error code is "1001". Sign-up also creates a
 * chat account on a background thread, then reports the outcome back on the main looper.
 */
package com.zalranor.fp.ui.activity.account.accountreg;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;
import com.zalranor.fp.util.DebugUtil;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import android.os.Handler;
import android.os.Looper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountRegPresenter extends AccountRegContract.Presenter {

    /**
     * Static, so a single token is shared by every instance of this presenter; it stays null until
     * the first successful fetch and is never cleared here.
     */
    public static QiNiuTokenData mToken = null;

    public void getQiNiuToken() {
        // Fetches only while no token is held, so a held token is reused without any further
        // check. After an error, mToken stays null and the next call tries again.
        if (mToken == null) {
            FP mFP = MainFactory.getFPInstance();
            mFP.getQiNiuToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<QiNiuTokenData>() {
                        @Override
                        public void onCompleted() {
                            DebugUtil.i("QiNiuToken:完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; the view gets no callback.
                            DebugUtil.i("QiNiuToken:失败" + e.getMessage());
                        }

                        @Override
                        public void onNext(QiNiuTokenData result) {
                            mToken = result;
                        }
                    });

        }
    }


    /**
     * Sends the entered code and number to the server for checking; the answer reaches the view
     * through onVaildSuccess or onVaildFailed.
     */
    public void checkvaild2(String vaild, String cellphone) {
        FP mFP = MainFactory.getFPInstance();
        mFP.checkvaild2(vaild, cellphone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<User>>(FeiPuApp.mContext) {
                    @Override
                    public void onNext(BaseResponse<User> userBaseResponse) {
                        super.onNext(userBaseResponse);
                        // Comparing from the literal means a null error code falls into the
                        // failure branch instead of throwing.
                        if ("1001".equals(userBaseResponse.getErrorCode())) {
                            mView.onVaildSuccess(userBaseResponse.getData());
                        } else {
                            mView.onVaildFailed(userBaseResponse.getMsg());
                            // The failure branch hides the loading indicator itself, on top of the
                            // closeLoadingProgress hook; the success branch makes no such call
                            // here.
                            mView.onLoadingProgress(false);
                        }
                    }

                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }
                });
    }

    /**
     * Asks the server to send a code to cellphone through sendValid2; the password screen's
     * presenter uses sendValid instead.
     */
    public void sendValid(String cellphone) {
        FP mFP = MainFactory.getFPInstance();
        mFP.sendValid2(cellphone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<Valid>>(FeiPuApp.mContext) {
                    @Override
                    public void onNext(BaseResponse<Valid> validBaseResponse) {
                        super.onNext(validBaseResponse);
                        if (validBaseResponse.getErrorCode().equals("1001")) {
                            mView.onVaildSendSuccess();
                        } else {
                            mView.onVaildSendFailed(validBaseResponse.getMsg());
                        }
                    }

                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }
                });

    }


    /**
     * Registers with the server, passing a fixed "0" as the last argument. On success it stores
     * the account and creates a chat account before telling the view.
     */
    public void signUp2(String names, final String cellphones, String passwords, String valids, String pictures) {
        FP mFP = MainFactory.getFPInstance();

        mFP.signUp2(names, cellphones, passwords, valids, pictures, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<User>>(FeiPuApp.mContext) {

                    @Override
                    public void onNext(final BaseResponse<User> userBaseResponse) {
                        super.onNext(userBaseResponse);
                        if (userBaseResponse.getErrorCode().equals("1001")) {
                            // The account is stored before the chat step, so it stays set even
                            // when chat registration then fails.
                            FeiPuApp.getFPHelper().setAccount(userBaseResponse.getData());
                            // createAccount is a blocking call, so it runs on its own thread
                            // rather than on the main thread where onNext is delivered.
                            new Thread(new Runnable() {
                                public void run() {
                                    boolean chatOk = true;
                                    // With null data no chat account is attempted and chatOk stays
                                    // true, so the view still receives onSignUpSuccess, with null.
                                    if (userBaseResponse.getData() != null) {
                                        User user = userBaseResponse.getData();
                                        try {
                                            // The chat user name is the cellphone value turned
                                            // into a string; the password is a fixed literal.
                                            EMClient.getInstance().createAccount(user.cellphone + "", "123456");//同步方法
                                        } catch ( HyphenateException e) {
                                            e.printStackTrace();
                                            DebugUtil.i("注册聊天帐号失败");
                                            // A chat account that exists already works too.
                                            chatOk = e.getErrorCode() == EMError.USER_ALREADY_EXIST;
                                        }
                                    }
                                    // Copied into a final local so that the inner Runnable can
                                    // read it.
                                    final boolean chatCreated = chatOk;
                                    // The view callbacks touch the UI, so the outcome is posted
                                    // back to the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            if (chatCreated) {
                                                // The "signup" event is posted on the bus before the
                                                // view is told, so bus listeners see it first.
                                                RxBus.get().post("evenUser", "signup");
                                                mView.onSignUpSuccess(userBaseResponse.getData());
                                            } else {
                                                mView.onSignUpFailed("注册聊天帐号失败");
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            mView.onSignUpFailed(userBaseResponse.getMsg());
                        }
                    }

                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }
                });
    }

}
