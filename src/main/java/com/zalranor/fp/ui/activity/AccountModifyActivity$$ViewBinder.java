/*
 * Wires AccountModifyActivity's avatar, account field, sex label and row, and toolbar title to the
 * layout, and routes taps on the avatar and the sex row to the activity's handlers. Fields are
 * bound after the base binder and nulled in unbind so the activity stops holding the views.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountModifyActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.AccountModifyActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click listener; the message names the field and the
    // method if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_account_avatar, "field 'ivAccountAvatar' and method 'IvAccountAvatar'");
    target.ivAccountAvatar = finder.<CircleImageView>castView(view, R.id.iv_account_avatar, "field 'ivAccountAvatar'");
    // DebouncingOnClickListener filters rapid repeat taps before calling IvAccountAvatar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.IvAccountAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.<EditText>castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.<TextView>castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ly_sex, "field 'lySex' and method 'LvSex'");
    target.lySex = finder.<LinearLayout>castView(view, R.id.ly_sex, "field 'lySex'");
    // A tap anywhere on the sex row, not only on its label, calls LvSex.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.LvSex();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.<TextView>castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  /**
   * The base fields are cleared first by super.unbind, then this screen's own views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivAccountAvatar = null;
    target.etAccount = null;
    target.tvSex = null;
    target.lySex = null;
    target.toolbarTitle = null;
  }
}
