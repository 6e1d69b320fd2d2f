/*
 * Binds the order list fragment's four required views by id: the list, the pull-to-refresh
 * container, the empty-message text and the empty-state layout. Each view is cast to its field's
 * type, and unbind sets all four fields to null so the fragment keeps no views once its view is
 * gone.
 */
package com.zalranor.fp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.liaoinstan.springview.widget.SpringView;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is given the field's description so that a missing id is reported against the
    // field that needed it.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (SpringView) finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
    target.sv = null;
    target.tvEmpty = null;
    target.empty = null;
  }
}
