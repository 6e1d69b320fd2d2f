/*
 * Connects the view fields of GroupChatDetailActivity to the views that carry matching ids in the
 * given source. For five of those views it sends clicks to the activity's one onClick(View)
 * method, through ButterKnife's debouncing listener. bind must run before the activity reads any
 * of these fields, and unbind sets all eight fields back to null.
 */
package com.zalranor.fp.ui.activity.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.allen.library.SuperTextView;
import com.zalranor.fp.R;

public class GroupChatDetailActivity$$ViewBinder<T extends GroupChatDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted description in its message, when the id is
        // missing from the source. Every id below must therefore exist in the layout the activity
        // inflates before binding.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        // The view found here is kept in the field and also receives the click listener. Both the
        // field name and the method name are given so a missing id reports both.
        view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        // DebouncingOnClickListener ignores more clicks until its reset runs on the main thread,
        // so a fast double tap reaches onClick only once. The four other click listeners below
        // work the same way.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {   target.onClick(p0)
                    ;
                    }
                }
        );
        // The recycler view gets no listener here. The activity sets its layout manager and
        // adapter itself, after the group has been fetched.
        view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myrecyclerView'");
        target.myrecyclerView = finder.castView(view, R.id.myrecyclerView, "field 'myrecyclerView'");
        view = finder.findRequiredView(source, R.id.stv_group_chat_avatar, "field 'stvGroupChatAvatar' and method 'onClick'");
        target.stvGroupChatAvatar = finder.castView(view, R.id.stv_group_chat_avatar, "field 'stvGroupChatAvatar'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {   target.onClick(p0)
                    ;
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.stv_group_chat_name, "field 'stvGroupChatName' and method 'onClick'");
        target.stvGroupChatName = finder.castView(view, R.id.stv_group_chat_name, "field 'stvGroupChatName'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {   target.onClick(p0)
                    ;
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.stv_group_chat_num, "field 'stvGroupChatNum' and method 'onClick'");
        target.stvGroupChatNum = finder.castView(view, R.id.stv_group_chat_num, "field 'stvGroupChatNum'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {   target.onClick(p0)
                    ;
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.stv_group_chat_del_conversation, "field 'stvGroupChatDelConversation' and method 'onClick'");
        target.stvGroupChatDelConversation = finder.castView(view, R.id.stv_group_chat_del_conversation, "field 'stvGroupChatDelConversation'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {   target.onClick(p0)
                    ;
                    }
                }
        );
        // The switch is only found and cast here. The activity attaches its checked-change
        // listener later, once the group's blocked state is known.
        view = finder.findRequiredView(source, R.id.sw_blockgroup_message, "field 'swBlockgroupMessage'");
        target.swBlockgroupMessage = finder.castView(view, R.id.sw_blockgroup_message, "field 'swBlockgroupMessage'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners set during bind stay on the views.
        target.titlebar = null;
        target.btnLogout = null;
        target.myrecyclerView = null;
        target.stvGroupChatAvatar = null;
        target.stvGroupChatName = null;
        target.stvGroupChatNum = null;
        target.stvGroupChatDelConversation = null;
        target.swBlockgroupMessage = null;
    }
}
