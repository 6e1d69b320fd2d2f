/*
 * Binds the login screen's views to an AccountLoginActivity. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. It also wires the sign-in,
 * request-password and sign-up buttons so their clicks reach the target's single onClick. unbind
 * clears the same seven fields, so the target's view fields are set only between a bind and the
 * next unbind.
 */
package com.zalranor.fp.ui.activity.account.accountlogin;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.marlonmafra.android.widget.EditTextPassword;

public class AccountLoginActivity$$ViewBinder<T extends AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted descriptions are only used in the error ButterKnife raises when a required view
     * is missing or cannot be cast to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
        target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClick'");
        target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.btn_request_pwd, "field 'btnRequestPwd' and method 'onClick'");
        target.btnRequestPwd = finder.castView(view, R.id.btn_request_pwd, "field 'btnRequestPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClick'");
        target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.etPhonenum = null;
        target.etPassword = null;
        target.btnSignIn = null;
        target.toolbarTitle = null;
        target.btnRequestPwd = null;
        target.btnSignUp = null;
        target.toolbar = null;
    }
}
