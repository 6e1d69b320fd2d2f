/*
 * Runs a login request: it subscribes to the model's sign-in stream off the main thread, keeps the
 * subscription in mRxManager, and turns the response into view calls. A response with error code
 * "1001" and a user stores that user as the account, posts a signin event on RxBus and reports
 * success. Any other code reports failure.
 */
package com.zalranor.fp.ui.activity.account.accountlogin;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.FPHelper;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录控制类.
 */
public class AccountLoginPresenter extends AccountLoginContract.Presenter {


    @Override
    public void login(String account, String password) {
        // The view's loading indicator is driven by the BaseSubscriber hooks below, not by this
        // method directly.
        mRxManager.add(mModel.login(account, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<User>>(FeiPuApp.mContext) {

                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }

                    @Override
                    public void onNext(BaseResponse<User> userBaseResponse) {
                        super.onNext(userBaseResponse);
                        if ("1001".equals(userBaseResponse.getErrorCode())) {
                            // With code "1001" but no data, neither success nor failure is
                            // reported, so the view gets nothing beyond the loading callbacks.
                            if (userBaseResponse.getData() != null) {
                                // 设置账号Account
                                User user = userBaseResponse.getData();
                                FeiPuApp.getFPHelper();
                                FPHelper.setAccount(user);
                                // 线程间通知处理
                                RxBus.get().post("evenUser","signin");

                                mView.onAccountLoginSuccess(userBaseResponse.getData());
                            }

                        } else {
                            // 登录失败,显示toast
                            mView.onAccountLoginFailed();
                        }
                    }
                }));
    }

}
