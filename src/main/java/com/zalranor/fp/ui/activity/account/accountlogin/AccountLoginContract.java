/*
 * Links the login screen's three roles: the presenter calls Model.login, which returns a stream of
 * BaseResponse<User>, and reports progress, success with the user, or failure through View.
 */
package com.zalranor.fp.ui.activity.account.accountlogin;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.User;

import rx.Observable;

/**
 * 登录契约类
 */
public interface AccountLoginContract {
    interface View extends BaseView {
        /**
         * 登录失败
         */
        void onAccountLoginFailed();

        /**
         * 登录成功
         *
         * @param user
         */
        void onAccountLoginSuccess(User user);

        /**
         * 加载提示
         *
         * @param isDisplay true:显示加载提示，false:关闭加载提示
         */
        void onLoadingProgress(boolean isDisplay);
    }

    interface Model extends BaseModel {

        Observable<BaseResponse<User>> login(String account, String password);
    }

    /**
     * Concrete presenters implement only login; the model and view types come from the
     * BasePresenter type arguments.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void login(String account, String password);
    }
}
