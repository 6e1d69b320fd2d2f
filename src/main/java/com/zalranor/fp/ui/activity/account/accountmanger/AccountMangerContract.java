/*
 * Groups the view, model and presenter types of the account screen; the view adds login result and
 * progress callbacks, while model and presenter add nothing to their bases.
 */
package com.zalranor.fp.ui.activity.account.accountmanger;

import com.zalranor.fp.base.BaseModel;
import com.zalranor.fp.base.BasePresenter;
import com.zalranor.fp.base.BaseView;
import com.zalranor.fp.data.entity.User;

public interface AccountMangerContract {
    interface View extends BaseView {

        void onAccountLoginSuccess(User user);

        void onAccountLoginFailed();

        void onLoadingProgress(boolean isDisplay);
    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<Model, View> {


    }
}
