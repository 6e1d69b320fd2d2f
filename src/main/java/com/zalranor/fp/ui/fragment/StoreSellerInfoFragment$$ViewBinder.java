/*
 * Connects the seller-info fragment's widget fields to their views and clears them again. bind
 * runs the parent binder first. It then looks up the opening-time, phone, address, phone-icon and
 * picture-list views and casts each into its field. The phone icon also forwards clicks to the
 * fragment's onClick. unbind runs the parent's unbind and then nulls all five fields.
 */
package com.zalranor.fp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class StoreSellerInfoFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.StoreSellerInfoFragment> extends com.zalranor.fp.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_store_opentime, "field 'tvStoreOpentime'");
    target.tvStoreOpentime = finder.castView(view, R.id.tv_store_opentime, "field 'tvStoreOpentime'");
    view = finder.findRequiredView(source, R.id.tv_store_phone, "field 'tvStorePhone'");
    target.tvStorePhone = finder.castView(view, R.id.tv_store_phone, "field 'tvStorePhone'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    // This one lookup supplies both the field and the click handler.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    // Repeat taps in quick succession are dropped, so only one confirmation dialog opens per tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rv_pics, "field 'rvPics'");
    target.rvPics = finder.castView(view, R.id.rv_pics, "field 'rvPics'");
  }

  /**
   * Clears only the fields assigned in bind, after the parent has cleared its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvStoreOpentime = null;
    target.tvStorePhone = null;
    target.tvStoreAddress = null;
    target.ivPhone = null;
    target.rvPics = null;
  }
}
