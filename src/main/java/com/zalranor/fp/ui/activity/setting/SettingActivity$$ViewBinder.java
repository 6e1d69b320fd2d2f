/*
 * Links the settings screen's view fields to the views in its layout and routes the exit button's
 * clicks to the screen's onClick method. bind looks up each view by id in the source, casts it to
 * the field's type and stores it on the target. unbind clears the same six fields so the target no
 * longer holds the views.
 */
package com.zalranor.fp.ui.activity.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zcw.togglebutton.ToggleButton;

public class SettingActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tg_push, "field 'tgPush'");
    target.tgPush = finder.castView(view, R.id.tg_push, "field 'tgPush'");
    view = finder.findRequiredView(source, R.id.ly_store_push, "field 'lyStorePush'");
    target.lyStorePush = finder.castView(view, R.id.ly_store_push, "field 'lyStorePush'");
    view = finder.findRequiredView(source, R.id.ly_exit, "field 'lyExit'");
    target.lyExit = finder.castView(view, R.id.ly_exit, "field 'lyExit'");
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    // The debouncing wrapper drops clicks repeated in quick succession, then forwards the clicked
    // view to target.onClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the button
   * view.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.mToolbar = null;
    target.tgPush = null;
    target.lyStorePush = null;
    target.lyExit = null;
    target.btnExit = null;
  }
}
