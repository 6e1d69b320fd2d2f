/*
 * Stand-in for ToolsFinal's Logger (cn.finalteam.toolsfinal), which can't be had here: Maven
 * Central does not serve toolsfinal. Written from the app's calls: Logger.d(message) and
 * Logger.i(message), which go to android.util.Log under the tag "Logger".
 */
package cn.finalteam.toolsfinal;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
