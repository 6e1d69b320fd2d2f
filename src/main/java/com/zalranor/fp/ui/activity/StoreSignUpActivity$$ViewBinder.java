/*
 * Wires the StoreSignUpActivity layout into the activity. bind looks up each required view by
 * resource id, casts it into the matching target field, and attaches click listeners that forward
 * to the target's handlers. unbind clears those same fields. Both methods run the BaseActivity
 * binder first, so the base class's views are handled before this class's.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class StoreSignUpActivity$$ViewBinder<T extends StoreSignUpActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so fields declared in BaseActivity are filled before the
    // subclass's; unbind keeps the same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, with this description text in its message, when the id is absent,
    // so every view listed here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'etStoreName'");
    target.etStoreName = finder.castView(view, R.id.et_store_name, "field 'etStoreName'");
    view = finder.findRequiredView(source, R.id.et_store_phone, "field 'etStorePhone'");
    target.etStorePhone = finder.castView(view, R.id.et_store_phone, "field 'etStorePhone'");
    view = finder.findRequiredView(source, R.id.ly_village, "field 'lyVillage' and method 'onClick'");
    target.lyVillage = finder.castView(view, R.id.ly_village, "field 'lyVillage'");
    // The debouncing listener drops a click that arrives too soon after another, so a double tap
    // gives one handler call. This view and the four image views share onClick(View), which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_store_address, "field 'etStoreAddress'");
    target.etStoreAddress = finder.castView(view, R.id.et_store_address, "field 'etStoreAddress'");
    view = finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvVillage = finder.castView(view, R.id.tv_village, "field 'tvVillage'");
    view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'ivStoreAvatar' and method 'onClick'");
    target.ivStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'ivStoreAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_idcard, "field 'ivIdcard' and method 'onClick'");
    target.ivIdcard = finder.castView(view, R.id.iv_idcard, "field 'ivIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hand_idcard, "field 'ivHandIdcard' and method 'onClick'");
    target.ivHandIdcard = finder.castView(view, R.id.iv_hand_idcard, "field 'ivHandIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onClick'");
    target.ivLicense = finder.castView(view, R.id.iv_license, "field 'ivLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The submit button calls the no-argument onClick overload, not the view-id switch.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulls every field bound above so the activity keeps no view references after unbinding; any
    // field added to bind needs a matching line here.
    target.toolbarTitle = null;
    target.etStoreName = null;
    target.etStorePhone = null;
    target.lyVillage = null;
    target.etStoreAddress = null;
    target.tvVillage = null;
    target.ivStoreAvatar = null;
    target.ivIdcard = null;
    target.ivHandIdcard = null;
    target.ivLicense = null;
    target.btnSignIn = null;
  }
}
