// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate;

/** Connection state of the client; the stand-in connects on login and disconnects on logout. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
