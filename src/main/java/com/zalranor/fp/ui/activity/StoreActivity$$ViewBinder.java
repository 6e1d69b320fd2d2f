/*
 * Wires a StoreActivity to its layout. bind looks up each required view by id and casts it into
 * the matching field on the target. For the four buttons it also installs a click listener that
 * passes the clicked view to target.onClick. unbind sets the same fields back to null. Both
 * methods call the superclass first, so inherited fields are handled before this class's own.
 * findRequiredView fails when an id is absent from source, and the description string names the
 * field, and any method, for that error.
 */
package com.zalranor.fp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoreActivity$$ViewBinder<T extends StoreActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is found once and cast in place, so a layout widget whose type does not match the
    // field's declared type fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv_store_face, "field 'ivStoreFace'");
    target.ivStoreFace = finder.castView(view, R.id.iv_store_face, "field 'ivStoreFace'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // The single lookup serves both the field and the listener, which is why the description names
    // both 'ibChat' and method 'onClick'.
    view = finder.findRequiredView(source, R.id.ib_chat, "field 'ibChat' and method 'onClick'");
    target.ibChat = finder.castView(view, R.id.ib_chat, "field 'ibChat'");
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so one press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the tapped view, and onClick switches on its id, so all four buttons can share one
        // handler.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_follow, "field 'ibFollow' and method 'onClick'");
    target.ibFollow = finder.castView(view, R.id.ib_follow, "field 'ibFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onClick'");
    target.ibShare = finder.castView(view, R.id.ib_share, "field 'ibShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every bound field after the super call drops the activity's references to its
    // views, and any use after unbind sees null.
    target.tabs = null;
    target.viewpager = null;
    target.ivStoreFace = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.toolbarTitle = null;
    target.ibChat = null;
    target.ibFollow = null;
    target.ibShare = null;
    target.btnBack = null;
  }
}
