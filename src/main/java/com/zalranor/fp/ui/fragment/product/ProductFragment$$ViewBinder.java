/*
 * Fills the rv, tvEmpty and empty fields of a ProductFragment from views looked up by id in the
 * given source, and clears them again. Each lookup is required, and its result is cast to the
 * field's declared type.
 */
package com.zalranor.fp.ui.fragment.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    /**
     * Nulls the same three fields that bind set, so the fragment keeps no reference to views that
     * have been destroyed.
     */
    @Override public void unbind(T target) {
        target.rv = null;
        target.tvEmpty = null;
        target.empty = null;
    }
}
