/*
 * Looks up seven required views by id in the source and casts each into the matching field of the
 * target activity. It also gives the city label a click listener that calls the target's onClick,
 * and unbind sets those seven fields back to null.
 */
package com.zalranor.fp.ui.activity.pick;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;

public class PickerVillageActivity$$ViewBinder<T extends PickerVillageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error; castView uses the same text if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.mrecyclerview, "field 'mrecyclerview'");
    target.mrecyclerview = finder.castView(view, R.id.mrecyclerview, "field 'mrecyclerview'");
    view = finder.findRequiredView(source, R.id.mrefreshlayout, "field 'mrefreshlayout'");
    target.mrefreshlayout = finder.castView(view, R.id.mrefreshlayout, "field 'mrefreshlayout'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear'");
    target.ivSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the click method because this one view feeds both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been posted back through the main thread, so a fast double tap does not open the city picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.mrecyclerview = null;
    target.mrefreshlayout = null;
    target.ivSearchClear = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvCity = null;
  }
}
