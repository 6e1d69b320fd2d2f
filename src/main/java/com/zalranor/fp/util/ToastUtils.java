/*
 * Shows short or long toasts with the context held in FeiPuApp.mContext, so callers need no
 * Context of their own.
 */
package com.zalranor.fp.util;

import android.widget.Toast;

import com.zalranor.fp.FeiPuApp;

/**
 * 提示
 */
public class ToastUtils {
    public static void showShort(String msg) {
        Toast.makeText(FeiPuApp.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(FeiPuApp.mContext, msg, Toast.LENGTH_LONG).show();
    }
}
