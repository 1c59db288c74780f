/*
 * Reads the default display's metrics through the activity's window manager and returns the width
 * or height in pixels; each call fills a fresh DisplayMetrics.
 */
package com.android.reward.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen size in pixels. */
public class UIUtils {

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
