/*
 * Wires AccountRegActivity's annotated view fields to the inflated layout and routes clicks on
 * five widgets to the activity's onClick. The bind method runs once per binding: for each id it
 * finds the view in the source, casts it to the field's declared type and stores it on the target.
 * Widgets that also have a click handler get a listener that forwards the clicked view to
 * target.onClick. The unbind method clears the same fields so the target stops holding view
 * references.
 */
package com.zalranor.fp.ui.activity.account.accountreg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class AccountRegActivity$$ViewBinder<T extends AccountRegActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife throws if the id is missing from the layout. The
   * quoted descriptions only label the field or method in that error message. The local view is
   * reused for every id, so each setOnClickListener call attaches to the view looked up just
   * before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.step1, "field 'step1'");
    target.step1 = finder.castView(view, R.id.step1, "field 'step1'");
    view = finder.findRequiredView(source, R.id.step2, "field 'step2'");
    target.step2 = finder.castView(view, R.id.step2, "field 'step2'");
    // The click ids here match the @OnClick list on the activity's onClick, and that method tells
    // the widgets apart by view id.
    view = finder.findRequiredView(source, R.id.btn_timer, "field 'btnTimer' and method 'onClick'");
    target.btnTimer = finder.castView(view, R.id.btn_timer, "field 'btnTimer'");
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the next
    // main-loop pass after one is handled, so a double tap on the button reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
    view = finder.findRequiredView(source, R.id.et_valid, "field 'etValid'");
    target.etValid = finder.castView(view, R.id.et_valid, "field 'etValid'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.activity_account_reg, "field 'activityAccountReg'");
    target.activityAccountReg = finder.castView(view, R.id.activity_account_reg, "field 'activityAccountReg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_caluse, "field 'btnCaluse' and method 'onClick'");
    target.btnCaluse = finder.castView(view, R.id.btn_caluse, "field 'btnCaluse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
  }

  /**
   * Nulls every field that bind assigned (sixteen of them). The click listeners set in bind stay
   * on the views, and they capture the target, not these fields.
   */
  @Override public void unbind(T target) {
    target.step1 = null;
    target.step2 = null;
    target.btnTimer = null;
    target.etPhonenum = null;
    target.etValid = null;
    target.etPassword = null;
    target.activityAccountReg = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnNext = null;
    target.btnCaluse = null;
    target.ivAvatar = null;
    target.etUsername = null;
    target.btnPost = null;
    target.tvProgress = null;
    target.cbAgree = null;
  }
}
