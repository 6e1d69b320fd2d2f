/*
 * Declares the contract for the phone-rebind screen. The View receives result flags and messages,
 * the Presenter takes raw inputs from the View, and the Model returns observables of server
 * responses for sending an SMS code and for updating the number.
 */
package com.zalranor.fp.ui.activity.account.accountbindphone;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;

import rx.Observable;

public interface AccountBindPhoneContract {

    interface View extends BaseView {
        /**
         * Toast提示
         *
         * @param msg  内容
         * @param type 类型
         */
        void onToast(String msg, int type);

        /** 是否发送短信 */
        void onVaildSended(boolean isSended);

        /** 是否更新数据 */
        void onUpdateCellphone(boolean isUpdate);

        /** 是否加载进度条 */
        void onLoadingProgress(boolean isDisplay);
    }

    /**
     * Both methods return nothing; outcomes reach the screen only through the View callbacks.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void sendValid(String cellphone);

        public abstract void updateCellphone(String uid, String cellphone, String valids);
    }

    /**
     * Each call yields one BaseResponse that wraps a Valid or a User entity.
     */
    interface Model extends BaseModel {

        Observable<BaseResponse<Valid>> sendValid(String cellphone);

        Observable<BaseResponse<User>> updateCellphone(String uid, String cellphone, String valids);
    }
}
