// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages and conversations of the logged-in user, served by the in-process server. Sending is
 * synchronous: when sendMessage returns, the message is stored on both sides, its status callback
 * has been called, and the listeners have heard of any copy addressed to the logged-in user (all
 * on the caller's thread). Copies for users who are not logged in wait for their login.
 */
public class EMChatManager {

    private final EMClient client;
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private InProcessChatServer server() {
        return InProcessChatServer.get();
    }

    // ------------------------------------------------------------------ sending

    public void sendMessage(EMMessage message) {
        deliver(client.getCurrentUser(), message);
    }

    void deliver(String sender, EMMessage message) {
        if (message == null) {
            return;
        }
        EMCallBack cb = message.getMessageStatusCallback();
        if (message.getFrom() == null || message.getFrom().isEmpty()) {
            message.setFrom(sender);
        }
        sender = message.getFrom();
        if (sender == null || sender.isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (cb != null) {
                cb.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        List<EMMessage> forCurrent;
        try {
            forCurrent = server().route(sender, message, client.getCurrentUser());
        } catch (HyphenateException e) {
            message.setStatus(EMMessage.Status.FAIL);
            if (cb != null) {
                cb.onError(e.getErrorCode(), e.getDescription());
            }
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (cb != null) {
            cb.onProgress(100, "");
            cb.onSuccess();
        }
        notifyReceived(forCurrent);
    }

    /** Hands received copies to the listeners: chat messages and command messages apart. */
    void notifyReceived(List<EMMessage> received) {
        if (received == null || received.isEmpty()) {
            return;
        }
        List<EMMessage> normal = new ArrayList<EMMessage>();
        List<EMMessage> cmd = new ArrayList<EMMessage>();
        for (EMMessage m : received) {
            (m.getType() == EMMessage.Type.CMD ? cmd : normal).add(m);
        }
        for (EMMessageListener l : listeners) {
            if (!normal.isEmpty()) {
                l.onMessageReceived(new ArrayList<EMMessage>(normal));
            }
            if (!cmd.isEmpty()) {
                l.onCmdMessageReceived(new ArrayList<EMMessage>(cmd));
            }
        }
    }

    /** Stores a message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null || message == null || message.getUserName() == null) {
            return;
        }
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat;
        server().conversation(user, message.getUserName(), type, true).insertMessage(message);
    }

    // ------------------------------------------------------------------ listeners

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void clearListeners() {
        listeners.clear();
    }

    // ------------------------------------------------------------------ conversations

    /**
     * The logged-in user's conversation with that id. Unlike the real client this creates it when
     * missing (as a group conversation if a group has that id), so that it is never null.
     */
    public EMConversation getConversation(String id) {
        return getConversation(id, null, true);
    }

    /**
     * The logged-in user's conversation with that id, created if asked to. Without a logged-in
     * user: a new empty conversation that belongs to nobody (or null if not asked to create).
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (id == null) {
            return null;
        }
        String user = client.getCurrentUser();
        if (user == null) {
            return createIfNotExists ? new EMConversation(id, type) : null;
        }
        return server().conversation(user, id, type, createIfNotExists);
    }

    /** A snapshot of the logged-in user's conversations, by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return new LinkedHashMap<String, EMConversation>();
        }
        return server().conversations(user);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String user = client.getCurrentUser();
        if (user == null || id == null) {
            return false;
        }
        EMConversation c = server().conversation(user, id, null, false);
        if (c != null && deleteMessages) {
            c.clearAllMessages();
        }
        return server().deleteConversation(user, id);
    }

    /** Unread received messages over all the logged-in user's conversations. */
    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Same as getUnreadMessageCount(). */
    public int getUnreadMsgsCount() {
        return getUnreadMessageCount();
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : getAllConversations().values()) {
            c.markAllMessagesAsRead();
        }
    }
}
