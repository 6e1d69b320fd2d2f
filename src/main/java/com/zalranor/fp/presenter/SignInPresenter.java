/*
 * Binds a sign-in screen's IBaseView to BasePresenter. Its login method tests, with
 * TextUtils.isEmpty, whether account and password are both null or empty.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.zalranor.fp.ui.view.IBaseView;

public class SignInPresenter extends BasePresenter<IBaseView> {

    public SignInPresenter(Activity context, IBaseView view) {
        super(context, view);
    }

    public void login(String account, String password) {
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)){
        }

    }
}
