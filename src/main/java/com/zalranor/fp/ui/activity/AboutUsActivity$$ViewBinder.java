/*
 * Connects AboutUsActivity's web view and toolbar title fields to the inflated layout on bind and
 * clears them on unbind, after the base binder handles its own fields.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class AboutUsActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.AboutUsActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.wb, "field 'wb'");
    target.wb = finder.castView(view, R.id.wb, "field 'wb'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.wb = null;
    target.toolbarTitle = null;
  }
}
