/*
 * Attaches the sign-up screen's views to its fields and routes three of its buttons to handlers.
 * bind lets the parent binding run first. It then finds each of the eight required views by id in
 * source, casts it to the field's type and stores it on target. The clause, send-code and save
 * buttons each get a debouncing click listener that calls BtnClause, BtnSendValid or BtnSave on
 * the target. unbind calls the parent and then sets all eight fields back to null, leaving the
 * click listeners on the views.
 */
package com.zalranor.fp.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class AccountSignUpActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.account.AccountSignUpActivity> extends BasePresenterActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base activity fields are bound before this screen's own, the same order unbind reverses.
        super.bind(finder, target, source);

        View view;
        // A layout with no view under this id makes findRequiredView fail with the quoted field
        // and method description.
        view = finder.findRequiredView(source, R.id.btn_clause, "field 'btnClause' and method 'BtnClause'");
        target.btnClause = finder.castView(view, R.id.btn_clause, "field 'btnClause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.BtnClause();
            }
        });
        view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
        target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
        view = finder.findRequiredView(source, R.id.etValid, "field 'etValid'");
        target.etValid = finder.castView(view, R.id.etValid, "field 'etValid'");
        view = finder.findRequiredView(source, R.id.btn_send_valid, "field 'btnSendValid' and method 'BtnSendValid'");
        target.btnSendValid = finder.castView(view, R.id.btn_send_valid, "field 'btnSendValid'");
        // Debouncing drops rapid repeat taps, so one double tap does not send two code requests or
        // start the timer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.BtnSendValid();
            }
        });
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'BtnSave'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // The save tap triggers the full input check in BtnSave before anything is sent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.BtnSave();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInvitecode'");
        target.etInvitecode = finder.castView(view, R.id.et_invitecode, "field 'etInvitecode'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields after the parent unbinds stops the activity from keeping its views
        // through them.
        target.btnClause = null;
        target.etAccount = null;
        target.etValid = null;
        target.btnSendValid = null;
        target.etPwd = null;
        target.btnSave = null;
        target.toolbarTitle = null;
        target.etInvitecode = null;
    }
}
