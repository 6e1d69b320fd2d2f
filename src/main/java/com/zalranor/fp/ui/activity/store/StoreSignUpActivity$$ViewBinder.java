/*
 * Binds the views of the store sign-up layout into a StoreSignUpActivity for Butter Knife, and
 * releases them again. bind lets the base binder attach the parent's views first. It then looks up
 * each layout id in the source, casts the view to the target field's type and stores it. Seven of
 * the views also get click listeners that forward to the activity. unbind reverses this by
 * clearing each field after the base unbind, so the fields are usable only between the two calls.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;
import com.joooonho.SelectableRoundedImageView;

import me.taldevex.lib.progressimageview.ProgressImageView;

public class StoreSignUpActivity$$ViewBinder<T extends StoreSignUpActivity> extends BasePresenterActivity$$ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout and puts the quoted description
   * in the message. A layout that lacks any of these sixteen views therefore fails here at bind
   * time, rather than leaving a null field that fails later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views declared by the parent activity are bound before any of
    // these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'etStoreName'");
    target.etStoreName = finder.castView(view, R.id.et_store_name, "field 'etStoreName'");
    view = finder.findRequiredView(source, R.id.et_store_phone, "field 'etStorePhone'");
    target.etStorePhone = finder.castView(view, R.id.et_store_phone, "field 'etStorePhone'");
    // The description names both the field and the method because this one view is needed for two
    // bindings: the field assignment and the click handler.
    view = finder.findRequiredView(source, R.id.ly_village, "field 'lyVillage' and method 'onClick'");
    target.lyVillage = finder.castView(view, R.id.ly_village, "field 'lyVillage'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click's re-enable is
    // still pending. The view itself is passed through so that onClick(View) can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_idcard, "field 'ivIdcard' and method 'onClick'");
    target.ivIdcard = finder.castView(view, R.id.iv_idcard, "field 'ivIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hand_idcard, "field 'ivHandIdcard' and method 'onClick'");
    target.ivHandIdcard = finder.castView(view, R.id.iv_hand_idcard, "field 'ivHandIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onClick'");
    target.ivLicense = finder.castView(view, R.id.iv_license, "field 'ivLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The sign-up button is the one bound view that goes to the no-argument onClick overload,
        // which validates and submits the form, instead of the id-dispatching one.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.alt_parent, "field 'altParent'");
    target.altParent = finder.castView(view, R.id.alt_parent, "field 'altParent'");
    view = finder.findRequiredView(source, R.id.wb, "field 'wb'");
    target.wb = finder.castView(view, R.id.wb, "field 'wb'");
    view = finder.findRequiredView(source, R.id.ly_store_type, "field 'lyStoreType' and method 'onClick'");
    target.lyStoreType = finder.castView(view, R.id.ly_store_type, "field 'lyStoreType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_type, "field 'tvStoreType'");
    target.tvStoreType = finder.castView(view, R.id.tv_store_type, "field 'tvStoreType'");
    view = finder.findRequiredView(source, R.id.et_invitation_code, "field 'etInvitationCode'");
    target.etInvitationCode = finder.castView(view, R.id.et_invitation_code, "field 'etInvitationCode'");
  }

  /**
   * Clears the fields only after the base unbind has run. Click listeners set in bind stay
   * attached to the views, because only the activity's references are dropped here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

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
    target.altParent = null;
    target.wb = null;
    target.lyStoreType = null;
    target.tvStoreType = null;
    target.etInvitationCode = null;
  }
}
