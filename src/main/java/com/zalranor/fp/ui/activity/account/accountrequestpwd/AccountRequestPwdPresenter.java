/*
 * Sends the password screen's two requests to the server: sending a code to a number, and
 * resetting the password. Each runs on the IO scheduler and delivers on the main thread. Error
 * code "1001" counts as success; the server's message is toasted in a success or error style and
 * then the matching view callback runs.
 */
package com.zalranor.fp.ui.activity.account.accountrequestpwd;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountRequestPwdPresenter extends AccountRequestPwdContract.Presenter {

    /**
     * Uses sendValid, unlike registration's sendValid2.
     */
    public void sendValid(String cellphone) {
        FP mFP = MainFactory.getFPInstance();
        mFP.sendValid(cellphone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<Valid>>(FeiPuApp.mContext) {
                    @Override
                    public void onNext(BaseResponse<Valid> validBaseResponse) {
                        super.onNext(validBaseResponse);
                        if (validBaseResponse.getErrorCode().equals("1001")) {
                            mView.onToast(validBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);
                            // Reports the outcome either way, so the view starts the countdown
                            // only when this is true.
                            mView.onVaildSended(true);
                        } else {
                            mView.onToast(validBaseResponse.getMsg(), CustomerToast.STYLE_ERROR);
                            mView.onVaildSended(false);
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
     * Sends the number, the new password and the code together.
     */
    public void requestPwd(String cellphone, String passwod, String valid) {
        FP mFP = MainFactory.getFPInstance();
        mFP.requestPwd(cellphone, passwod, valid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<User>>(FeiPuApp.mContext) {
                    @Override
                    public void onNext(BaseResponse<User> userBaseResponse) {
                        super.onNext(userBaseResponse);
                        if (userBaseResponse.getErrorCode().equals("1001")) {
                            mView.onToast(userBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);
                            // The view closes only if the response carries a user.
                            mView.onRequestPwdSuccess(userBaseResponse.getData());
                        } else {
                            // On failure only a toast is shown and the screen stays open for
                            // another try.
                            mView.onToast(userBaseResponse.getMsg(), CustomerToast.STYLE_ERROR);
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
