/*
 * Connects the content field, the post button and the title bar of StoreNoticeAddActivity to its
 * fields. The post button's clicks are passed to target.onClick through a debouncing listener.
 * unbind clears the three fields.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;

public class StoreNoticeAddActivity$$ViewBinder<T extends StoreNoticeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_notice_content, "field 'etNoticeContent'");
    target.etNoticeContent = finder.castView(view, R.id.et_notice_content, "field 'etNoticeContent'");
    // findRequiredView fails with this description if the button id is not in the layout.
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    // Quick repeat taps are dropped, which helps keep a notice from being posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, these fields are null until bind runs again.
    target.etNoticeContent = null;
    target.btnPost = null;
    target.titlebar = null;
  }
}
