// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

/** Command ("pass-through") content: an action string that the receiver acts on. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action == null ? "" : action;
    }

    public String action() {
        return action;
    }

    @Override
    EMMessageBody copy() {
        return new EMCmdMessageBody(action);
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
