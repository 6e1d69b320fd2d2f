/*
 * Binds the sign-in screen's widgets and click handlers onto a SignInActivity through
 * ButterKnife's Finder, and clears those widget fields again on unbind. bind first lets the base
 * binder handle its own views. Then, for each id, it looks up a required view, casts it to the
 * field's type and stores it. The three buttons also get debouncing click listeners that call the
 * matching activity methods. unbind likewise runs the base step first and then nulls the six
 * fields.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'BtnSignUp'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
    // The listener is attached to the same view just cast, so a tap on btn_sign_up calls
    // BtnSignUp, with rapid repeat taps debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnSignUp();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_request_pwd, "field 'btnRequestPwd' and method 'BtnRequestPwd'");
    target.btnRequestPwd = finder.castView(view, R.id.btn_request_pwd, "field 'btnRequestPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnRequestPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'BtnSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnSignIn();
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.btnSignUp = null;
    target.btnRequestPwd = null;
    target.btnSignIn = null;
    target.etAccount = null;
    target.etPassword = null;
    target.toolbarTitle = null;
  }
}
