/*
 * Connects StoreActivity's layout views to its fields and routes taps to its onClick. bind first
 * lets the parent binder fill its own fields, then looks up each id in source, casts the view to
 * the field's type and stores it. Five of the views (store face, favor, share, message, follow)
 * also get a debouncing click listener that forwards to target.onClick. unbind reverses this by
 * calling the parent and then nulling each of the fifteen fields set here, so the activity must
 * not touch them after unbind has run.
 */
package com.zalranor.fp.ui.activity.store;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoreActivity$$ViewBinder<T extends StoreActivity> extends BasePresenterActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs the parent binder before any field here is set. The quoted string in each lookup
        // below names the field (and method) that was wanted, and ButterKnife reports it if the
        // required id is missing from the layout.
        super.bind(finder, target, source);

        // One local is reused for every lookup. Each cast happens right after its lookup, and
        // where there is a listener it is attached to that same view before the next lookup
        // replaces the local.
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.iv_store_face, "field 'ivStoreFace' and method 'onClick'");
        target.ivStoreFace = finder.castView(view, R.id.iv_store_face, "field 'ivStoreFace'");
        // DebouncingOnClickListener ignores a tap that arrives while an earlier tap is still being
        // handled, so a quick double tap on the face image reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
        target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
        view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
        target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.mrefreshlayout, "field 'mrefreshlayout'");
        target.mrefreshlayout = finder.castView(view, R.id.mrefreshlayout, "field 'mrefreshlayout'");
        // Favor, share, message and follow below repeat the face image's pattern; all five
        // listeners call the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'onClick'");
        target.tvFavor = finder.castView(view, R.id.tv_favor, "field 'tvFavor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onClick'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
        target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
        target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
        view = finder.findRequiredView(source, R.id.tl_2, "field 'tl2'");
        target.tl2 = finder.castView(view, R.id.tl_2, "field 'tl2'");
        view = finder.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'");
        target.bottomsheet = finder.castView(view, R.id.bottomsheet, "field 'bottomsheet'");
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are released first, then each field bound above, leaving every view
        // reference on target null.
        super.unbind(target);

        target.viewpager = null;
        target.ivStoreFace = null;
        target.tvStoreName = null;
        target.tvStoreAddress = null;
        target.toolbar = null;
        target.banner = null;
        target.indicator = null;
        target.mrefreshlayout = null;
        target.tvFavor = null;
        target.tvShare = null;
        target.tvMsg = null;
        target.tvFollow = null;
        target.marqueeView = null;
        target.tl2 = null;
        target.bottomsheet = null;
    }
}
