/*
 * Connects the phone-rebind activity's fields to views in a layout source and attaches click
 * handling. bind looks up each required view by id, casts it to its field's type and stores it on
 * the target. For the timer and post buttons it also installs a listener that forwards to the
 * target's onClick. unbind nulls the same six fields that bind set.
 */
package com.zalranor.fp.ui.activity.account.accountbindphone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.cxmscb.cxm.timerbuttonlib.TimerButton;

public class AccountBindPhoneActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.account.accountbindphone.AccountBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
    view = finder.findRequiredView(source, R.id.et_valid, "field 'etValid'");
    target.etValid = finder.castView(view, R.id.et_valid, "field 'etValid'");
    // The description names both the field and the method, so a missing view is reported against
    // both; the listener goes on the view that was found.
    view = finder.findRequiredView(source, R.id.btn_timer, "field 'btnTimer' and method 'onClick'");
    target.btnTimer = finder.castView(view, R.id.btn_timer, "field 'btnTimer'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // reaching doClick, so one tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the view references; the listeners set on the views themselves are not removed
   * here.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etPhonenum = null;
    target.etValid = null;
    target.btnTimer = null;
    target.btnPost = null;
  }
}
