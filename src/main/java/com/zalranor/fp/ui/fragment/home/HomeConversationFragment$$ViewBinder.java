/*
 * Connects HomeConversationFragment's view fields to the views of an inflated layout and
 * disconnects them again. bind runs once per created view. It looks up each id in source, casts
 * the result to the field's declared type and stores it on the target. It also wires the two
 * clickable rows to the fragment's onClick. unbind clears the same eight fields so that no view is
 * held after the view is destroyed.
 */
package com.zalranor.fp.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class HomeConversationFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.home.HomeConversationFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the id is missing, so
        // every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.mrecyclerview, "field 'mrecyclerview'");
        target.mrecyclerview = finder.castView(view, R.id.mrecyclerview, "field 'mrecyclerview'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.ly_push_message, "field 'lyPushMessage' and method 'onClick'");
        target.lyPushMessage = finder.castView(view, R.id.ly_push_message, "field 'lyPushMessage'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // opens only one screen. Both rows share target.onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ly_custom_service, "field 'lyCustomService' and method 'onClick'");
        target.lyCustomService = finder.castView(view, R.id.ly_custom_service, "field 'lyCustomService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_push_msg_content, "field 'tvPushMsgContent'");
        target.tvPushMsgContent = finder.castView(view, R.id.tv_push_msg_content, "field 'tvPushMsgContent'");
        view = finder.findRequiredView(source, R.id.tv_push_msg_date, "field 'tvPushMsgDate'");
        target.tvPushMsgDate = finder.castView(view, R.id.tv_push_msg_date, "field 'tvPushMsgDate'");
      }

  @Override public void unbind(T target) {
    // Any code that touches these fields after this call and before the next bind sees null, so
    // callbacks that update views must be stopped first.
    target.mrecyclerview = null;
    target.tvEmpty = null;
    target.empty = null;
    target.titlebar = null;
    target.lyPushMessage = null;
    target.lyCustomService = null;
    target.tvPushMsgContent = null;
    target.tvPushMsgDate = null;
  }
}
