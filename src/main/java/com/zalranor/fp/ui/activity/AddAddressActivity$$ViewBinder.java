/*
 * Binds AddAddressActivity's three input fields and toolbar title to their views after the base
 * binder's fields, and nulls them in unbind. Every lookup is required, so a layout lacking one of
 * these ids fails at bind time with the field named in the message.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class AddAddressActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.AddAddressActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.<EditText>castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellphone'");
    target.etCellphone = finder.<EditText>castView(view, R.id.et_cellphone, "field 'etCellphone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.<EditText>castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.<TextView>castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the references lets the views be released once the activity unbinds.
    target.etUsername = null;
    target.etCellphone = null;
    target.etAddress = null;
    target.toolbarTitle = null;
  }
}
