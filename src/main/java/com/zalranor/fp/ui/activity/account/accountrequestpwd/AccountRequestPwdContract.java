/*
 * Ties together the password-change screen's model, view and presenter types. The view receives
 * toasts, the code-send result, the success user and the loading state.
 */
package com.zalranor.fp.ui.activity.account.accountrequestpwd;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.User;

public interface AccountRequestPwdContract {
    /**
     * 项目内mvp
     */
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void onToast(String msg, int type);

        void onVaildSended(boolean isSuccess);

        void onRequestPwdSuccess(User user);

        void onLoadingProgress(boolean isDisplay);

    }

    abstract class Presenter extends BasePresenter<AccountRequestPwdContract.Model, AccountRequestPwdContract.View> {
    }
}
