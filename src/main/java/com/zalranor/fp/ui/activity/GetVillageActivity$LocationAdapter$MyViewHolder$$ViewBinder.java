/*
 * Binds the name and address TextViews of one POI row into its view holder and sets them to null
 * on unbind. It has no base binder, so these two fields are the only ones it touches.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class GetVillageActivity$LocationAdapter$MyViewHolder$$ViewBinder <T extends GetVillageActivity.LocationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // source is the row view that the holder's constructor passes to ButterKnife.bind.
        view = (View) finder.findRequiredView(source, R.id.tv_name,"field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name,"field 'tvName'");

        view = (View) finder.findRequiredView(source, R.id.tv_address,"field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address,"field 'tvAddress'");

    }

    @Override
    public void unbind(T target) {
        target.tvName=null;
        target.tvAddress=null;
    }
}
