/*
 * Wires the add-address screen's three input fields and toolbar title onto the activity through
 * ButterKnife, after the base binder has bound its own fields, and clears them again on unbind.
 */
package com.zalranor.fp.ui.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class AddressAddActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.address.AddressAddActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in the parent activity are set before this
    // screen's fields. Each findRequiredView fails with the quoted field description if the layout
    // lacks that id.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellphone'");
    target.etCellphone = finder.castView(view, R.id.et_cellphone, "field 'etCellphone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    // The base fields are cleared first, then these four are nulled, so the activity no longer
    // refers to its views after unbind.
    super.unbind(target);

    target.etUsername = null;
    target.etCellphone = null;
    target.etAddress = null;
    target.toolbarTitle = null;
  }
}
