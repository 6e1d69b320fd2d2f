// Stand-in for EaseUI (the Hyphenate chat UI kit, which can't be had here), written from the app's calls.
package com.hyphenate.easeui;

/** Argument keys and chat types of EaseChatFragment; the app passes "userId" and "chatType". */
public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    private EaseConstant() {
    }
}
