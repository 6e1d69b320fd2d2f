/*
 * Connects the password-change activity to its layout. bind looks up each required view by id,
 * casts it to the field's type and assigns it to the activity. It also routes clicks on the timer
 * and post buttons to the activity's onClick, and unbind nulls every field it set.
 */
package com.zalranor.fp.ui.activity.account.accountrequestpwd;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.cxmscb.cxm.timerbuttonlib.TimerButton;
import com.marlonmafra.android.widget.EditTextPassword;

public class AccountRequestPwdContractActivity$$ViewBinder<T extends AccountRequestPwdContractActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is missing from the layout, so
     * every one of these views must exist. A single local view is reused for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
        target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
        view = finder.findRequiredView(source, R.id.et_valid, "field 'etValid'");
        target.etValid = finder.castView(view, R.id.et_valid, "field 'etValid'");
        view = finder.findRequiredView(source, R.id.btn_timer, "field 'btnTimer' and method 'onClick'");
        target.btnTimer = finder.castView(view, R.id.btn_timer, "field 'btnTimer'");
        // The debouncing listener drops rapid repeat taps before they reach onClick, which then
        // tells the two buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
        target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
        target.scrollView2 = finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    }

    /**
     * Clears exactly the eight fields bind assigned, so the activity holds no views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.toolbarTitle = null;
        target.toolbar = null;
        target.etPhonenum = null;
        target.etValid = null;
        target.btnTimer = null;
        target.etPassword = null;
        target.btnPost = null;
        target.scrollView2 = null;
    }
}
