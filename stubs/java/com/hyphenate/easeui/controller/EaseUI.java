// Stand-in for EaseUI (the Hyphenate chat UI kit, which can't be had here), written from the app's calls.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

/** Holder of the chat client set-up and of the app's user profile provider. */
public class EaseUI {

    /** Gives the nick and avatar of a chat user name, or null when unknown. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    /** Used until the app sets its own: knows nobody. */
    private static final EaseUserProfileProvider NOBODY = new EaseUserProfileProvider() {
        @Override
        public EaseUser getUser(String username) {
            return null;
        }
    };

    private volatile Context appContext;
    private volatile boolean inited;
    private volatile EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Initialises the chat client with the options; later calls return false and do nothing. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (inited) {
            return false;
        }
        appContext = context;
        EMClient.getInstance().init(context, options == null ? new EMOptions() : options);
        inited = true;
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        this.userProvider = provider;
    }

    /** The app's provider; one that knows nobody if none was set (never null). */
    public EaseUserProfileProvider getUserProfileProvider() {
        EaseUserProfileProvider p = userProvider;
        return p == null ? NOBODY : p;
    }
}
