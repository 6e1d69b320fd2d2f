/*
 * Wires the store-follow screen's views into its fields after the base binder has run, and sends
 * clicks on the follow and visit buttons to the screen's shared onClick handler. bind looks up
 * each view by resource id and casts it into the matching field of the target; unbind clears those
 * same fields after the parent has cleared its own. bind must have run before the target reads any
 * of these fields, or they are still null.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class StoreFollowActivity$$ViewBinder<T extends StoreFollowActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared in the base activity are bound by the parent binder first; this class
    // handles only the fields StoreFollowActivity adds.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting the description string, when the layout has no view with
    // this id, so a missing view fails at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'ivStoreAvatar'");
    target.ivStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'ivStoreAvatar'");
    view = finder.findRequiredView(source, R.id.tv_store_desc, "field 'tvStoreDesc'");
    target.tvStoreDesc = finder.castView(view, R.id.tv_store_desc, "field 'tvStoreDesc'");
    // The description names both the field and the method because this one view both fills
    // btnFollow and triggers onClick.
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_visit_store, "field 'btnVisitStore' and method 'onClick'");
    target.btnVisitStore = finder.castView(view, R.id.btn_visit_store, "field 'btnVisitStore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  /**
   * After unbind every field set in bind is null again, so the activity no longer holds these
   * views; reading them afterwards yields null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.ivStoreAvatar = null;
    target.tvStoreDesc = null;
    target.btnFollow = null;
    target.btnVisitStore = null;
    target.tvTips = null;
  }
}
