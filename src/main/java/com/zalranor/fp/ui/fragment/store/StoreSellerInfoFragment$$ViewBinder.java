/*
 * Binds the views of StoreSellerInfoFragment's layout to its fields and routes clicks on the phone
 * and next icons to the fragment's onClick, then clears every bound field on unbind. bind looks up
 * each id in source through the Finder, casts the found view to the field's declared type and
 * stores it on target. unbind sets all thirteen fields back to null so the fragment keeps no view
 * references once its view is gone.
 */
package com.zalranor.fp.ui.fragment.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class StoreSellerInfoFragment$$ViewBinder<T extends StoreSellerInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the layout is inflated, since every lookup here is required and one missing
     * id ends the whole bind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; the phone and next icons need it after the cast to
        // attach their listeners.
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from source,
        // and castView does the same when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.tv_store_opentime, "field 'tvStoreOpentime'");
        target.tvStoreOpentime = finder.castView(view, R.id.tv_store_opentime, "field 'tvStoreOpentime'");
        view = finder.findRequiredView(source, R.id.tv_store_phone, "field 'tvStorePhone'");
        target.tvStorePhone = finder.castView(view, R.id.tv_store_phone, "field 'tvStorePhone'");
        view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
        target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.ly_store_pic, "field 'lyStorePic'");
        target.lyStorePic = finder.castView(view, R.id.ly_store_pic, "field 'lyStorePic'");
        view = finder.findRequiredView(source, R.id.tv_store_desc, "field 'tvStoreDesc'");
        target.tvStoreDesc = finder.castView(view, R.id.tv_store_desc, "field 'tvStoreDesc'");
        // This label also names onClick because the same view gets a click listener below.
        view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
        target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one tap
        // reaches the fragment only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both icons forward to the same target.onClick, which tells them apart by view
                // id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pg_service, "field 'pgService'");
        target.pgService = finder.castView(view, R.id.pg_service, "field 'pgService'");
        view = finder.findRequiredView(source, R.id.rv_storeservice, "field 'rvStoreservice'");
        target.rvStoreservice = finder.castView(view, R.id.rv_storeservice, "field 'rvStoreservice'");
        view = finder.findRequiredView(source, R.id.ly_store_service, "field 'lyStoreService'");
        target.lyStoreService = finder.castView(view, R.id.ly_store_service, "field 'lyStoreService'");
        view = finder.findRequiredView(source, R.id.tv_store_notice, "field 'tvStoreNotice'");
        target.tvStoreNotice = finder.castView(view, R.id.tv_store_notice, "field 'tvStoreNotice'");
        view = finder.findRequiredView(source, R.id.ly_store_notice, "field 'lyStoreNotice'");
        target.lyStoreNotice = finder.castView(view, R.id.ly_store_notice, "field 'lyStoreNotice'");
    }

    /**
     * Called when the fragment's view is torn down; after this every field below reads null until
     * the next bind.
     */
    @Override
    public void unbind(T target) {
        target.tvStoreOpentime = null;
        target.tvStorePhone = null;
        target.tvStoreAddress = null;
        target.rv = null;
        target.lyStorePic = null;
        target.tvStoreDesc = null;
        target.ivPhone = null;
        target.ivNext = null;
        target.pgService = null;
        target.rvStoreservice = null;
        target.lyStoreService = null;
        target.tvStoreNotice = null;
        target.lyStoreNotice = null;
    }
}
