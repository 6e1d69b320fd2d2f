/*
 * ButterKnife binder for SearchActivity that finds four required views in the given source, casts
 * them into the target's fields and sends clicks on both radio buttons to target.onClick through a
 * debouncing listener. unbind clears those same four fields.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class SearchActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.store.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using this description in its message, when the layout has no view
    // with this ID.
    view = finder.findRequiredView(source, R.id.in_search_village, "field 'inSearchVillage' and method 'onClick'");
    target.inSearchVillage = finder.castView(view, R.id.in_search_village, "field 'inSearchVillage'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so one
    // tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.in_search_store, "field 'inSearchStore' and method 'onClick'");
    target.inSearchStore = finder.castView(view, R.id.in_search_store, "field 'inSearchStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // segmented4 and toolbar are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.segmented4, "field 'segmented4'");
    target.segmented4 = finder.castView(view, R.id.segmented4, "field 'segmented4'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Only the target's fields are cleared. The click listeners stay attached to the views.
    target.inSearchVillage = null;
    target.inSearchStore = null;
    target.segmented4 = null;
    target.toolbar = null;
  }
}
