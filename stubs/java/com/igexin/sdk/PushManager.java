/*
 * Stand-in for the Getui push SDK, which can't be had here: PushManager. There is no push service
 * or server; it keeps the initialised state, the bound alias and the on/off switch, and hands
 * messages to the app the way the SDK does: as a broadcast with action
 * "com.igexin.sdk.action.<appid>" (appid = the application's PUSH_APPID meta-data, or
 * DEFAULT_APP_ID when there is none), limited to the app's own package, whose extras are
 * PushConsts.CMD_ACTION (int), "payload" (byte[]), "appid", "taskid", "messageid", "clientid".
 * The app's receiver must be registered in the manifest for that action.
 *
 * Test hooks (not in the real SDK):
 *  - deliverTransmission(Context, byte[]): sends a GET_MSG_DATA broadcast with that payload.
 *  - getAlias(): the alias bound last (null when none).
 *  - reset(): back to the state of a fresh process.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushManager {

    /** The app id used when the manifest has no PUSH_APPID meta-data. */
    public static final String DEFAULT_APP_ID = "fpStubGetuiAppId";
    /** The fixed client id of this device. */
    static final String CLIENT_ID = "fpstubgetuiclientid0000000000001";

    private static final PushManager INSTANCE = new PushManager();

    private boolean mInitialized;
    private boolean mPushOn = true;
    private String mAlias;
    private int mMessageCount;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        mInitialized = true;
    }

    /** The client id once initialised, null before (as the SDK before registration). */
    public synchronized String getClientid(Context context) {
        return mInitialized ? CLIENT_ID : null;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        mAlias = alias;
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias != null && alias.equals(mAlias)) {
            mAlias = null;
            return true;
        }
        return false;
    }

    public synchronized void turnOnPush(Context context) {
        mPushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        mPushOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return mPushOn;
    }

    /** Test hook: the alias bound last, or null. */
    public synchronized String getAlias() {
        return mAlias;
    }

    /** Test hook: forget the initialised state, alias, switch and message count. */
    public synchronized void reset() {
        mInitialized = false;
        mPushOn = true;
        mAlias = null;
        mMessageCount = 0;
    }

    /**
     * Test hook: a transmission message arriving from the push server. Sends the broadcast the
     * SDK sends (see the class comment) and returns true; returns false, sending nothing, when
     * initialize has not been called or push is turned off. The receiver runs when the main
     * looper next idles.
     */
    public boolean deliverTransmission(Context context, byte[] payload) {
        String appId = appId(context);
        int n;
        synchronized (this) {
            if (!mInitialized || !mPushOn) {
                return false;
            }
            n = ++mMessageCount;
        }
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        extras.putString("appid", appId);
        extras.putString("taskid", "fpstubtask" + n);
        extras.putString("messageid", "fpstubmsg" + n);
        extras.putString("clientid", CLIENT_ID);
        extras.putByteArray("payload", payload);
        Intent intent = new Intent("com.igexin.sdk.action." + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
        return true;
    }

    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("PUSH_APPID");
                if (value != null && !value.toString().isEmpty()) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through to the default
        }
        return DEFAULT_APP_ID;
    }
}
