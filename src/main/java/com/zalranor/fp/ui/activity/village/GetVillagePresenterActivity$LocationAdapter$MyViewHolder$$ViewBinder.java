/*
 * Fills a list row holder's name and address text views from the row view passed as source,
 * failing if either id is missing, and clears both fields on unbind; it has no base binder to
 * call.
 */
package com.zalranor.fp.ui.activity.village;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class GetVillagePresenterActivity$LocationAdapter$MyViewHolder$$ViewBinder<T extends GetVillagePresenterActivity.LocationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAddress = null;
  }
}
