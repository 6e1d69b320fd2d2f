/*
 * Extends IBaseView with two callbacks for a sign-up screen: one for a QiNiuTokenData reply, one
 * for a User.
 */
package com.zalranor.fp.presenter;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IBaseView;

public interface IStoreSignUpActivity extends IBaseView{
    void onTokenLoaded(QiNiuTokenData qiNiuTokenData);
    void onUserLoaded(User user);

}
