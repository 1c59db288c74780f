package lib.ad.sdk.util;

import android.util.Log;

/**
 * The ad SDK's log: debug lines only when AdSdk's config says debug, errors always.
 */
public class AdLog {
    private static final String TAG = "AdSdk";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        AdLog.debug = debug;
    }

    public static void log(Object message) {
        if (debug) Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        if (debug) Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
