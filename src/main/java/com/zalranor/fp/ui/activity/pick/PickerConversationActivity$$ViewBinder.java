/*
 * Binds the picker activity's views by resource id and sends clicks on its four buttons to the
 * activity's single onClick handler; bind fills the fields from the given source and unbind sets
 * each of them back to null.
 */
package com.zalranor.fp.ui.activity.pick;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class PickerConversationActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.pick.PickerConversationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to its field's type; the quoted description is used
   * in the error raised when a required view is missing. The listener is set on the view that was
   * just found, so the lookup has to come first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The debouncing listener filters out rapid repeat taps, then passes the tapped view to the
    // activity's onClick, which switches on its id; btn_close, btn_multi and btn_send are wired
    // the same way below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_multi, "field 'btnMulti' and method 'onClick'");
    target.btnMulti = finder.castView(view, R.id.btn_multi, "field 'btnMulti'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every bound field so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.tvEmpty = null;
    target.empty = null;
    target.btnCancel = null;
    target.btnClose = null;
    target.btnMulti = null;
    target.btnSend = null;
  }
}
