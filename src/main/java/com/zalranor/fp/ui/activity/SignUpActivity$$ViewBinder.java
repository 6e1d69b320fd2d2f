/*
 * Binds the sign-up screen's widgets and click handlers onto a SignUpActivity through
 * ButterKnife's Finder, and nulls the same eight fields on unbind. After the base binder runs,
 * each id is looked up as a required view, cast to its field's type and stored. btn_clause,
 * btn_send_valid and btn_save also get debouncing listeners that forward to BtnClause,
 * BtnSendValid and BtnSave.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView fail with the quoted field description. The layout must
    // therefore contain every id bound here, including et_invitecode, even though the activity
    // never validates that field.
    view = finder.findRequiredView(source, R.id.btn_clause, "field 'btnClause' and method 'BtnClause'");
    target.btnClause = finder.castView(view, R.id.btn_clause, "field 'btnClause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnClause();
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.etValid, "field 'etValid'");
    target.etValid = finder.castView(view, R.id.etValid, "field 'etValid'");
    view = finder.findRequiredView(source, R.id.btn_send_valid, "field 'btnSendValid' and method 'BtnSendValid'");
    target.btnSendValid = finder.castView(view, R.id.btn_send_valid, "field 'btnSendValid'");
    // Rapid repeated taps are debounced before reaching BtnSendValid, which sends the code request
    // and starts the resend countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnSendValid();
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'BtnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BtnSave();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_invitecode, "field 'etInvitecode'");
    target.etInvitecode = finder.castView(view, R.id.et_invitecode, "field 'etInvitecode'");
  }

  @Override
  public void unbind(T target) {
    // The base unbind runs first; then the eight fields are cleared so the activity no longer
    // holds these view references.
    super.unbind(target);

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
