/*
 * Binds MoneyReceivablesActivity's title, preview image and two button fields to their layout
 * views once the base binder has run, and sends clicks on both buttons to the activity's single
 * onClick. findRequiredView fails with the quoted description if an id is absent, and castView
 * converts the view to the field's type.
 */
package com.zalranor.fp.ui.activity.money;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class MoneyReceivablesActivity$$ViewBinder<T extends MoneyReceivablesActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on upload does not open the gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    // Post shares the same onClick as upload, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each bound field after the base unbind lets the activity stop holding its views once
    // it is torn down.
    target.toolbarTitle = null;
    target.ivWeixin = null;
    target.btnUpload = null;
    target.btnPost = null;
  }
}
