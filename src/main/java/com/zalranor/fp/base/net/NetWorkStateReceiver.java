/*
 * Turns each connectivity broadcast into one callback per registered observer: OnConnect with the
 * network's type name when the active network is connected, otherwise OnDisConnect.
 */
package com.zalranor.fp.base.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播：把连接变化告诉注册了的 NetChangeObserver。
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Static, so registrations are shared by every receiver instance in the process.
     */
    private static final List<NetChangeObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Iterates a copy, so an observer may unregister during its callback without breaking the
        // loop.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (info != null && info.isConnected()) {
                observer.OnConnect(info.getTypeName());
            } else {
                observer.OnDisConnect();
            }
        }
    }

    public static void registerNetStateObserver(NetChangeObserver observer) {
        // Duplicates, judged by equals, are ignored.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unRegisterNetStateObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }
}
