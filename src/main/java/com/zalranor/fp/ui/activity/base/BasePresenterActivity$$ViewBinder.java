/*
 * Copies the view with id toolbar from the given source into the activity's mToolbar, failing
 * through findRequiredView if no such view exists, and sets the field back to null on unbind.
 */
package com.zalranor.fp.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class BasePresenterActivity$$ViewBinder<T extends BasePresenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
