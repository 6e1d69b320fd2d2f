/*
 * Declares the contract between the registration screen and its presenter. The View callbacks
 * cover the next step, sign-up, verification-code sending and checking, their results, and the
 * loading indicator.
 */
package com.zalranor.fp.ui.activity.account.accountreg;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.User;

public interface AccountRegContract {
    interface Model extends BaseModel {

    }

    interface View extends BaseView {
        void doNextStep();
        void doReg();
        void doVaild();
        void onVaildFailed(String msg);
        void onVaildSuccess(User user);
        void onVaildSendSuccess();
        void onVaildSendFailed(String msg);

        void onSignUpFailed(String msg);
        void onSignUpSuccess(User user);

        void onLoadingProgress(boolean isDisplay);
    }

    /**
     * The base for AccountRegPresenter, binding BasePresenter to this contract's Model and View
     * types.
     */
    abstract class Presenter extends BasePresenter<Model,View> {

    }
}
