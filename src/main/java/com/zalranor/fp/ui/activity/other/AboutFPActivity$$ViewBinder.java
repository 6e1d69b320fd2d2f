/*
 * Binds AboutFPActivity's views. bind finds each required view in the source by id, casts it to
 * the field's type and stores it in the target. unbind clears the same three fields, so the
 * activity stops holding its views.
 */
package com.zalranor.fp.ui.activity.other;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

// Generated code from Butter Knife. Do not modify!
public class AboutFPActivity$$ViewBinder<T extends AboutFPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.wb, "field 'wb'");
    target.wb = finder.castView(view, R.id.wb, "field 'wb'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.wb = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
