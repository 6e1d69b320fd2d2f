/*
 * Checks the View's inputs and, if they pass, runs the Model's send-code or update-number request,
 * then reports the outcome to the View. Each subscription is added to mRxManager from the base
 * presenter. A response counts as success only when its error code is "1001"; anything else brings
 * a warning toast and a false callback. BaseSubscriber's loading hooks go to onLoadingProgress.
 */
package com.zalranor.fp.ui.activity.account.accountbindphone;

import android.text.TextUtils;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.NumberUtil;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountBindPhonePresenter extends AccountBindPhoneContract.Presenter {


    @Override
    public void sendValid(final String cellphone) {

        // Checks run in order and stop at the first failure, each with its own toast: "" stops
        // here, and "123" stops at the format check.
        if (TextUtils.isEmpty(cellphone)) {
            mView.onToast("请填写手机号码", CustomerToast.STYLE_WARNING);
            return;
        }

        if (!NumberUtil.isCellPhone(cellphone)) {
            mView.onToast("填写的手机号码格式有误", CustomerToast.STYLE_WARNING);
            return;
        }


        /** 执行请求 */
        mRxManager.add(mModel.sendValid(cellphone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Valid>>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }

                    @Override
                    public void onNext(BaseResponse<Valid> validBaseResponse) {
                        // BaseSubscriber's own handling runs before the error-code check.
                        super.onNext(validBaseResponse);

                        // The constant is on the left, so a null error code goes to the failure
                        // branch instead of throwing.
                        if ("1001".equals(validBaseResponse.getErrorCode())) {
                            /** 成功发送短信 */
                            mView.onVaildSended(true);
                        } else {
                            //把请求到的字符串，进行转码
                            String msg = CommonUtils.toUtf8(validBaseResponse.getMsg());

                            /** Toast 提示 */
                            mView.onToast(msg, CustomerToast.STYLE_WARNING);

                            /** 没有成功发送短信 */
                            mView.onVaildSended(false);
                        }
                    }
                }));
    }

    @Override
    public void updateCellphone(String uid, String cellphone, String valids) {

        // An empty uid returns with no toast, unlike the other checks.
        if (TextUtils.isEmpty(uid))
            return;

        if (TextUtils.isEmpty(cellphone)) {
            mView.onToast("请填写手机号码", CustomerToast.STYLE_WARNING);
            return;
        }

        if (!NumberUtil.isCellPhone(cellphone)) {
            mView.onToast("填写的手机号码格式有误", CustomerToast.STYLE_WARNING);
            return;
        }

        // Only emptiness of the code is checked here, not its length.
        if (TextUtils.isEmpty(valids)) {
            mView.onToast("请填写验证码", CustomerToast.STYLE_WARNING);
            return;
        }


        /** 执行请求 */
        mRxManager.add(mModel.updateCellphone(uid, cellphone, valids)
                .subscribeOn(Schedulers.io())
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
                        // On success the View is told to close before the server message is shown
                        // as a success toast.
                        if ("1001".equals(userBaseResponse.getErrorCode())) {
                            /** 成功更新手机号 */
                            mView.onUpdateCellphone(true);
                            mView.onToast(userBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);

                        } else {
                            /** 没有成功更新手机号 */
                            mView.onToast(userBaseResponse.getMsg(), CustomerToast.STYLE_WARNING);
                            mView.onUpdateCellphone(false);
                        }
                    }
                }));
    }
}
