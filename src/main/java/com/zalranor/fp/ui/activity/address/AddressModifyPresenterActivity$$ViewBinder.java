/*
 * Wires the edit-address screen's fields, name label, save button and toolbar title onto the
 * activity, and attaches the save button's click handler. It runs after the base binder and clears
 * everything again on unbind.
 */
package com.zalranor.fp.ui.activity.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class AddressModifyPresenterActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.address.AddressModifyPresenterActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_cellphone, "field 'etCellphone'");
    target.etCellphone = finder.castView(view, R.id.et_cellphone, "field 'etCellphone'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    // The description names both the field and the method because this one view is stored in
    // btnSave and also receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // save once rather than updating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    // btnSave is nulled with the other fields, but the click listener stays attached to the button
    // view itself.
    super.unbind(target);

    target.etCellphone = null;
    target.etUsername = null;
    target.etAddress = null;
    target.tvUsername = null;
    target.btnSave = null;
    target.toolbarTitle = null;
  }
}
