// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

/** The content of a message: text, image or command. */
public abstract class EMMessageBody {
    /** A copy for the receiving side of a delivery. */
    abstract EMMessageBody copy();
}
