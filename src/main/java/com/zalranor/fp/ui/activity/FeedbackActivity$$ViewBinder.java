/*
 * Binds the feedback form onto a FeedbackActivity after the base binder has run. The two text
 * inputs, the submit button and the toolbar title are looked up and cast to their field types. The
 * submit button also gets a debounced listener that calls BtnSubmit. unbind nulls the four fields.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class FeedbackActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.FeedbackActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base class bindings are applied first.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'BtnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Attached to the view found for btn_submit, before the view variable is reused for the title
    // lookup. Moving it later would put the listener on the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.BtnSubmit(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  /**
   * Clears the four form fields after the superclass unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvPhone = null;
    target.tvFeedback = null;
    target.btnSubmit = null;
    target.toolbarTitle = null;
  }
}
