package com.library.common.utils;

import android.util.Log;

/**
 * The ad library's log. Debug lines show when the tag "AdSdk" is loggable at DEBUG
 * ({@code adb shell setprop log.tag.AdSdk DEBUG}).
 */
public class LogUtils {
    private static final String TAG = "AdSdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
