// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's side of a conversation with a peer user or a group: the messages that user sent and
 * received there, oldest first. Every account has its own conversations on the in-process server.
 */
public class EMConversation {

    /** Order matters: the app passes getType().ordinal() between screens. */
    public enum EMConversationType { Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type == null ? EMConversationType.Chat : type;
    }

    public String conversationId() {
        return id;
    }

    /** Same as conversationId(). */
    public String getUserName() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /** A snapshot of the messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        synchronized (messages) {
            return new ArrayList<EMMessage>(messages);
        }
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public EMMessage getMessage(String messageId, boolean markAsRead) {
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (m.getMsgId().equals(messageId)) {
                    if (markAsRead) {
                        m.setUnread(false);
                    }
                    return m;
                }
            }
        }
        return null;
    }

    public int getAllMsgCount() {
        synchronized (messages) {
            return messages.size();
        }
    }

    public int getUnreadMsgCount() {
        int n = 0;
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (m.isUnread() && m.direct() == EMMessage.Direct.RECEIVE) {
                    n++;
                }
            }
        }
        return n;
    }

    public void markAllMessagesAsRead() {
        synchronized (messages) {
            for (EMMessage m : messages) {
                m.setUnread(false);
            }
        }
    }

    public void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    /** Puts a message into this conversation by its time, without sending it anywhere. */
    public boolean insertMessage(EMMessage msg) {
        if (msg == null) {
            return false;
        }
        synchronized (messages) {
            int i = messages.size();
            while (i > 0 && messages.get(i - 1).getMsgTime() > msg.getMsgTime()) {
                i--;
            }
            messages.add(i, msg);
        }
        return true;
    }

    /** Adds a message at the end, without sending it anywhere. */
    public boolean appendMessage(EMMessage msg) {
        if (msg == null) {
            return false;
        }
        synchronized (messages) {
            messages.add(msg);
        }
        return true;
    }

    public void removeMessage(String messageId) {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(messageId)) {
                    messages.remove(i);
                    return;
                }
            }
        }
    }

    public void clearAllMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }

    @Override
    public String toString() {
        return "conversation{" + id + ", " + type + ", messages:" + getAllMsgCount()
                + ", unread:" + getUnreadMsgCount() + "}";
    }
}
