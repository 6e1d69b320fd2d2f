/*
 * Wires the password-recovery screen's views to RequestPwdActivity. bind looks up each required
 * view in source, casts it into the matching target field, and attaches click listeners that call
 * BtnSendValid and BtnSave; unbind clears the same fields. In both directions the superclass
 * handles its own fields first.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;

import com.zalranor.fp.R;

public class RequestPwdActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.RequestPwdActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A required lookup fails with an error naming the quoted field when the id is absent from
        // the layout, so every view bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
        target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
        view = finder.findRequiredView(source, R.id.et_valid, "field 'etValid'");
        target.etValid = finder.castView(view, R.id.et_valid, "field 'etValid'");
        view = finder.findRequiredView(source, R.id.btn_send_valid, "field 'btnSendValid' and method 'BtnSendValid'");
        target.btnSendValid = finder.castView(view, R.id.btn_send_valid, "field 'btnSendValid'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls BtnSendValid only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.BtnSendValid();
            }
        });
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'BtnSave'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.BtnSave();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // After unbind the activity no longer holds its views, and touching these fields gives a
        // NullPointerException.
        target.etAccount = null;
        target.etValid = null;
        target.btnSendValid = null;
        target.etPwd = null;
        target.btnSave = null;
        target.toolbarTitle = null;
    }
}
