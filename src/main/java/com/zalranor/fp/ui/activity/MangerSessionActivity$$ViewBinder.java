/*
 * Connects the category-management screen's views to its activity. bind first lets the parent
 * binder run, then looks up the toolbar title and the add-category button by id and stores them on
 * the target. It also sends debounced clicks on the button to the target's onClick. unbind clears
 * the same two fields after the parent binder's unbind.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class MangerSessionActivity$$ViewBinder<T extends MangerSessionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // One lookup serves both the field and the click listener, so a layout without this id fails
    // here rather than at click time.
    view = finder.findRequiredView(source, R.id.btn_add_section, "field 'btnAddSection' and method 'onClick'");
    target.btnAddSection = finder.castView(view, R.id.btn_add_section, "field 'btnAddSection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.btnAddSection = null;
  }
}
