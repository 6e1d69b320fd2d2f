// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client: one per JVM, talking to the in-process server (InProcessChatServer). Login
 * accepts any password and registers an unknown user on the fly; logging in as another user
 * while one is logged in switches to that user. Callbacks run on the caller's thread, before the
 * call returns. After a successful login the message listeners hear the messages that reached the
 * user while someone else was logged in.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    private volatile String currentUser;
    private volatile Context context;
    private volatile EMOptions options = new EMOptions();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    private EMClient() {
    }

    public void init(Context context, EMOptions options) {
        this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Registers an account; blocking. Throws if the name is empty or already taken. */
    public void createAccount(String username, String pwd) throws HyphenateException {
        InProcessChatServer.get().register(username, pwd);
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().isEmpty()) {
            if (callback != null) {
                callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
            }
            return;
        }
        InProcessChatServer.get().account(username);
        currentUser = username;
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        List<EMMessage> waiting = InProcessChatServer.get().takePending(username);
        chatManager.notifyReceived(waiting);
    }

    /** Logs out; returns EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        boolean was = currentUser != null;
        currentUser = null;
        if (was) {
            for (EMConnectionListener l : connectionListeners) {
                l.onDisconnected(EMError.USER_NOT_LOGIN);
            }
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null) {
            connectionListeners.addIfAbsent(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Used by InProcessChatServer.reset(). */
    void resetForServer() {
        currentUser = null;
        chatManager.clearListeners();
        groupManager.clearListeners();
        connectionListeners.clear();
    }
}
