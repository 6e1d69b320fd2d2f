// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told about messages that reach the logged-in user. The stand-in calls these on the thread that
 * sent the message (or that logged in, for messages that waited while the user was away).
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
