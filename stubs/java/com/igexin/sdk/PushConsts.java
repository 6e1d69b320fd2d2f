/*
 * Stand-in for the Getui push SDK, which can't be had here: PushConsts, the keys and codes of the
 * broadcast the SDK sends to the app's receiver. Values are the SDK's documented ones.
 */
package com.igexin.sdk;

public class PushConsts {

    /** Bundle key (int) saying what the broadcast carries. */
    public static final String CMD_ACTION = "action";
    /** A transmission (pass-through) message; its bytes are under "payload". */
    public static final int GET_MSG_DATA = 10001;
    /** The client id; under "clientid". */
    public static final int GET_CLIENTID = 10002;

    private PushConsts() {
    }
}
