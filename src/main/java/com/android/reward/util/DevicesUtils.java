package com.android.reward.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import java.io.File;

/** Device-level settings of the reward screens. */
public class DevicesUtils {

    /** Keeps the screen in portrait. */
    public static void fixedOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** The folder downloads go to: the app's external cache folder, or its internal one when there is none. */
    public static String getDiskFileDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
