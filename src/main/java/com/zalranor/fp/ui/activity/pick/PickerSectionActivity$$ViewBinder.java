/*
 * Fills the toolbar title and list fields of a PickerSectionActivity from its layout after the
 * base binder has bound its own fields, and clears both again on unbind. Each lookup uses
 * findRequiredView, so a layout lacking toolbar_title or myrecyclerView makes bind throw rather
 * than leave a field null.
 */
package com.zalranor.fp.ui.activity.pick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class PickerSectionActivity$$ViewBinder<T extends PickerSectionActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myrecyclerView'");
    target.myrecyclerView = (RecyclerView) finder.castView(view, R.id.myrecyclerView, "field 'myrecyclerView'");
  }

  /**
   * The base unbind runs first, then both fields this binder set are nulled so the activity stops
   * holding those views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.myrecyclerView = null;
  }
}
