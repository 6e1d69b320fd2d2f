/*
 * Connects FeedbackActivity's annotated fields to the views of its inflated layout and sends taps
 * on the post button to the activity's onClick. bind must run before any of those fields are read.
 * unbind clears every field that bind set, so afterwards the activity holds no view references.
 */
package com.zalranor.fp.ui.activity.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so all five ids must exist there.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    // The debouncing listener drops a tap that lands before the main thread re-enables clicks, so
    // a quick double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etPhonenum = null;
    target.etContent = null;
    target.btnPost = null;
  }
}
