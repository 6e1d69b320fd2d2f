/*
 * Looks up the three views of a collect-list row by id and assigns them to the matching ViewHolder
 * fields, then clears those fields on unbind.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CollectRecyclerAdapter$ViewHolder$$ViewBinder<T extends com.zalranor.fp.ui.adapter.CollectRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView requires the view to exist; the field description is used in the error
        // message when the view is missing, and castView uses it when the type does not match.
        view = (View) finder.findRequiredView(source, R.id.iv_store_face, "field 'ivStoreFace'");
        target.ivStoreFace = (CircleImageView) finder.castView(view, R.id.iv_store_face, "field 'ivStoreFace'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
        target.tvStoreName = (TextView) finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
        target.tvStoreAddress = (TextView) finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder no longer holds references to the row's views after
        // unbind.
        target.ivStoreFace = null;
        target.tvStoreName = null;
        target.tvStoreAddress = null;
    }
}
