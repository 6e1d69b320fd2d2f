package com.zalranor.fp.ui.fragment;

import android.view.View;

import com.zalranor.fp.ui.activity.chat.GroupChatDetailActivity;
import com.zalranor.fp.ui.activity.pick.PickerConversationActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat screen that ChatActivity hosts, for the conversation named by the "userId" argument.
 * Tapping the title of a group chat opens the group's details (GroupChatDetailActivity); a long
 * press on a message offers it for forwarding (PickerConversationActivity).
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    @Override
    protected void setUpView() {
        setChatFragmentListener(this);
        super.setUpView();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == EaseConstant.CHATTYPE_GROUP && getActivity() != null) {
            startActivity(GroupChatDetailActivity.getIntent(getActivity(), toChatUsername));
        }
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        if (getActivity() != null) {
            startActivity(PickerConversationActivity.getIntent(getActivity(), message));
        }
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }
}
