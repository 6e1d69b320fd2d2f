/*
 * Logs under one tag; i prints a null message as "null", error writes the code, a colon and the
 * message.
 */
package com.zalranor.fp.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugUtil {
    private static final String TAG = "FeiPu";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String code, String msg) {
        Log.e(TAG, code + ": " + msg);
    }
}
