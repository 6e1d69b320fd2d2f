/*
 * Connects the store-management screen's views to its activity. bind looks up the toolbar title,
 * two buttons, five store text fields and the store image by id, and casts each one onto the
 * matching target field. The two buttons and the image also get debounced click listeners that
 * call the target's navigation methods. unbind runs the parent's unbind and then nulls every field
 * that bind set.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MangerStoreActivity$$ViewBinder<T extends MangerStoreActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The products button forwards clicks to MangerProductActivity, a method on the target, not
    // the activity class of the same name.
    view = finder.findRequiredView(source, R.id.btn_manger_products, "field 'btnMangerProducts' and method 'MangerProductActivity'");
    target.btnMangerProducts = finder.castView(view, R.id.btn_manger_products, "field 'btnMangerProducts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.MangerProductActivity();
      }
    });
    // The orders button forwards clicks to the target's MangerOrdersActivity method in the same
    // way.
    view = finder.findRequiredView(source, R.id.btn_manger_orders, "field 'btnMangerOrders' and method 'MangerOrdersActivity'");
    target.btnMangerOrders = finder.castView(view, R.id.btn_manger_orders, "field 'btnMangerOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.MangerOrdersActivity();
      }
    });
    // These five text views are only bound; no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_store_phone, "field 'tvStorePhone'");
    target.tvStorePhone = finder.castView(view, R.id.tv_store_phone, "field 'tvStorePhone'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.tv_store_opentime, "field 'tvStoreOpentime'");
    target.tvStoreOpentime = finder.castView(view, R.id.tv_store_opentime, "field 'tvStoreOpentime'");
    view = finder.findRequiredView(source, R.id.tv_store_desc, "field 'tvStoreDesc'");
    target.tvStoreDesc = finder.castView(view, R.id.tv_store_desc, "field 'tvStoreDesc'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    // Tapping the store image calls onStoreFace.
    view = finder.findRequiredView(source, R.id.iv_store_face, "field 'ivStoreFace' and method 'onStoreFace'");
    target.ivStoreFace = finder.castView(view, R.id.iv_store_face, "field 'ivStoreFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStoreFace();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Runs after the parent's unbind and clears all nine fields set in bind, so the activity holds
    // no view references afterwards.
    target.toolbarTitle = null;
    target.btnMangerProducts = null;
    target.btnMangerOrders = null;
    target.tvStorePhone = null;
    target.tvStoreAddress = null;
    target.tvStoreOpentime = null;
    target.tvStoreDesc = null;
    target.tvStoreName = null;
    target.ivStoreFace = null;
  }
}
