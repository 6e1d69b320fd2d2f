/*
 * Connects the views of StoreNoticeActivity's layout to that activity's fields and detaches them
 * again. bind looks up six views by id in the given source and casts each one into the matching
 * target field. The create row also gets a click listener that calls target.onClick. unbind sets
 * the same six fields back to null, so the target must be bound again before those views are used.
 */
package com.zalranor.fp.ui.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.liaoinstan.springview.widget.SpringView;

public class StoreNoticeActivity$$ViewBinder<T extends StoreNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description, if the layout has no view with this id,
    // so each of these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ly_create_group_chat, "field 'lyCreateGroupChat' and method 'onClick'");
    target.lyCreateGroupChat = finder.castView(view, R.id.ly_create_group_chat, "field 'lyCreateGroupChat'");
    // A debouncing listener drops quick repeat taps, so one press opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mrecyclerview, "field 'mrecyclerview'");
    target.mrecyclerview = finder.castView(view, R.id.mrecyclerview, "field 'mrecyclerview'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding views after teardown.
    target.lyCreateGroupChat = null;
    target.mrecyclerview = null;
    target.tvEmpty = null;
    target.empty = null;
    target.sv = null;
    target.titlebar = null;
  }
}
