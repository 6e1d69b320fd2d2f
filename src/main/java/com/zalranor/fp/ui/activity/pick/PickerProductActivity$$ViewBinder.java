/*
 * Connects PickerProductActivity's three view fields. bind finds each required id in source, which
 * fails if the id is missing, and casts the view to the field's type, for example rv to
 * EmptyRecyclerView. unbind clears the same three fields.
 */
package com.zalranor.fp.ui.activity.pick;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;

public class PickerProductActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.pick.PickerProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  /**
   * This must clear exactly the fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.rv = null;
  }
}
