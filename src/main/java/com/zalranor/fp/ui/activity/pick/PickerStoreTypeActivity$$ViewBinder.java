/*
 * Fills the four view fields of a PickerStoreTypeActivity (toolbar title, list, empty-state text
 * and its container) after the base binder has bound its own, and nulls them on unbind. Every
 * lookup goes through findRequiredView, so a layout missing tv_empty, empty, rv or toolbar_title
 * makes bind throw instead of leaving a null field.
 */
package com.zalranor.fp.ui.activity.pick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class PickerStoreTypeActivity$$ViewBinder<T extends PickerStoreTypeActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Each of the four fields set in bind is cleared after the base unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.rv = null;
    target.tvEmpty = null;
    target.empty = null;
  }
}
