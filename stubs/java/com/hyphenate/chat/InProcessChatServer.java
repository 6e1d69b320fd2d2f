// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
// Not a class of the SDK: the stand-in's in-process "server", one per JVM, shared by every use of
// EMClient. It keeps the accounts, each account's conversations, the messages waiting for an
// account that is not logged in, and the groups. Tests may use the public methods to reset it,
// to send as another user, or to look at another user's conversations.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class InProcessChatServer {

    private static final InProcessChatServer INSTANCE = new InProcessChatServer();

    public static InProcessChatServer get() {
        return INSTANCE;
    }

    /** One account: its password, its conversations and the messages waiting for its next login. */
    static final class Account {
        String password;
        final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        final List<EMMessage> pending = new ArrayList<EMMessage>();

        Account(String password) {
            this.password = password;
        }
    }

    final Object lock = new Object();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final AtomicLong groupSeq = new AtomicLong(System.currentTimeMillis());

    private InProcessChatServer() {
    }

    // ------------------------------------------------------------------ public hooks for tests

    /** Forgets every account, conversation and group, logs the client out and drops its listeners. */
    public void reset() {
        synchronized (lock) {
            accounts.clear();
            groups.clear();
        }
        EMClient.getInstance().resetForServer();
    }

    /**
     * Sends a message as the given user, whoever is logged in, exactly as that user's client would.
     * Listeners hear it if it is addressed to the logged-in user.
     */
    public void sendAs(String from, EMMessage message) {
        message.setFrom(from);
        EMClient.getInstance().chatManager().deliver(from, message);
    }

    /** A snapshot of the given user's conversations, by conversation id. */
    public Map<String, EMConversation> conversationsOf(String user) {
        synchronized (lock) {
            Account a = accounts.get(user);
            return a == null ? new LinkedHashMap<String, EMConversation>()
                    : new LinkedHashMap<String, EMConversation>(a.conversations);
        }
    }

    /** The registered user names. */
    public List<String> accountNames() {
        synchronized (lock) {
            return new ArrayList<String>(accounts.keySet());
        }
    }

    /** Every group on the server, joined or not. */
    public List<EMGroup> allGroups() {
        synchronized (lock) {
            return new ArrayList<EMGroup>(groups.values());
        }
    }

    // ------------------------------------------------------------------ accounts

    void register(String user, String password) throws HyphenateException {
        if (user == null || user.trim().isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        synchronized (lock) {
            if (accounts.containsKey(user)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist: " + user);
            }
            accounts.put(user, new Account(password));
        }
    }

    /** The account, created on first use (login accepts any password). */
    Account account(String user) {
        synchronized (lock) {
            Account a = accounts.get(user);
            if (a == null) {
                a = new Account("");
                accounts.put(user, a);
            }
            return a;
        }
    }

    List<EMMessage> takePending(String user) {
        synchronized (lock) {
            Account a = account(user);
            List<EMMessage> out = new ArrayList<EMMessage>(a.pending);
            a.pending.clear();
            return out;
        }
    }

    // ------------------------------------------------------------------ conversations

    EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (lock) {
            Account a = account(user);
            EMConversation c = a.conversations.get(id);
            if (c == null && create) {
                if (type == null) {
                    type = groups.containsKey(id) ? EMConversation.EMConversationType.GroupChat
                            : EMConversation.EMConversationType.Chat;
                }
                c = new EMConversation(id, type);
                a.conversations.put(id, c);
            }
            return c;
        }
    }

    Map<String, EMConversation> conversations(String user) {
        synchronized (lock) {
            return new LinkedHashMap<String, EMConversation>(account(user).conversations);
        }
    }

    boolean deleteConversation(String user, String id) {
        synchronized (lock) {
            return account(user).conversations.remove(id) != null;
        }
    }

    // ------------------------------------------------------------------ messages

    /**
     * Stores a message in the sender's conversation (command messages are not stored) and a copy
     * in each receiver's; a receiver who is not {@code currentUser} gets it queued for the next
     * login. Returns the copies for the current user, for the caller to hand to the listeners.
     */
    List<EMMessage> route(String sender, EMMessage msg, String currentUser) throws HyphenateException {
        String to = msg.getTo();
        if (to == null || to.isEmpty()) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message has no receiver");
        }
        boolean cmd = msg.getType() == EMMessage.Type.CMD;
        List<EMMessage> forCurrent = new ArrayList<EMMessage>();
        synchronized (lock) {
            List<String> receivers;
            EMConversation.EMConversationType convType;
            if (msg.getChatType() == EMMessage.ChatType.Chat) {
                receivers = Collections.singletonList(to);
                convType = EMConversation.EMConversationType.Chat;
            } else {
                EMGroup g = groups.get(to);
                if (g == null) {
                    throw new HyphenateException(EMError.GROUP_INVALID_ID, "no such group: " + to);
                }
                if (!g.hasMember(sender)) {
                    throw new HyphenateException(EMError.GROUP_NOT_JOINED, sender + " is not in group " + to);
                }
                receivers = new ArrayList<String>();
                for (String m : g.getMembers()) {
                    if (!m.equals(sender) && !g.isBlockedBy(m)) {
                        receivers.add(m);
                    }
                }
                convType = EMConversation.EMConversationType.GroupChat;
            }
            msg.setDirection(EMMessage.Direct.SEND);
            msg.setUnread(false);
            if (!cmd) {
                EMConversation own = conversation(sender, to, convType, true);
                if (own.getMessage(msg.getMsgId(), false) == null) {
                    own.appendMessage(msg);
                }
            }
            for (String r : receivers) {
                EMMessage copy = msg.copyForReceiver();
                if (!cmd) {
                    String convId = convType == EMConversation.EMConversationType.Chat ? sender : to;
                    conversation(r, convId, convType, true).appendMessage(copy);
                }
                if (r.equals(currentUser)) {
                    forCurrent.add(copy);
                } else {
                    account(r).pending.add(copy);
                }
            }
        }
        return forCurrent;
    }

    // ------------------------------------------------------------------ groups

    EMGroup newGroup(String name, String desc, String owner, int maxUsers, EMGroupManager.EMGroupStyle style) {
        synchronized (lock) {
            String id = String.valueOf(groupSeq.incrementAndGet());
            EMGroup g = new EMGroup(id, name, desc, owner, maxUsers, style);
            groups.put(id, g);
            return g;
        }
    }

    EMGroup group(String id) {
        synchronized (lock) {
            return id == null ? null : groups.get(id);
        }
    }

    EMGroup removeGroup(String id) {
        synchronized (lock) {
            return groups.remove(id);
        }
    }

    List<EMGroup> groupsOf(String user) {
        List<EMGroup> out = new ArrayList<EMGroup>();
        synchronized (lock) {
            for (EMGroup g : groups.values()) {
                if (g.hasMember(user)) {
                    out.add(g);
                }
            }
        }
        return out;
    }
}
