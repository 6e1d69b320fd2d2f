/*
 * Fills the myrecyclerView and stateView fields of a ProductOnLineFragment with required views
 * looked up by id in the source, each cast to its field's type.
 */
package com.zalranor.fp.ui.fragment.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.kennyc.view.MultiStateView;

public class ProductOnLineFragment$$ViewBinder<T extends ProductOnLineFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myrecyclerView'");
        target.myrecyclerView = finder.castView(view, R.id.myrecyclerView, "field 'myrecyclerView'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    }

    /**
     * Sets both fields back to null so the fragment keeps no views after they are destroyed.
     */
    @Override public void unbind(T target) {
        target.myrecyclerView = null;
        target.stateView = null;
    }
}
