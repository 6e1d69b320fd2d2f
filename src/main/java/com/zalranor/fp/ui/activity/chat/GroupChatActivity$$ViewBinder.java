/*
 * Fills GroupChatActivity's view fields from its layout. bind finds each required view by id,
 * casts it to the field's type and stores it. It also wires the create-group row's clicks to the
 * activity's onClick. unbind clears the same four fields so the activity stops holding its views.
 */
package com.zalranor.fp.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.liaoinstan.springview.widget.SpringView;

public class GroupChatActivity$$ViewBinder<T extends GroupChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.ly_create_group_chat, "field 'lyCreateGroupChat' and method 'onClick'");
    target.lyCreateGroupChat = finder.castView(view, R.id.ly_create_group_chat, "field 'lyCreateGroupChat'");
    // Only the create-group row gets a listener; the debouncing base drops rapid repeat clicks
    // before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  /**
   * Must clear the same fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.lyCreateGroupChat = null;
    target.sv = null;
    target.rv = null;
  }
}
