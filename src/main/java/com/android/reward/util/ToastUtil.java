/*
 * Shows short toasts with the application context of the activity that ActivityTracker reports on
 * top; when there is none, nothing is shown.
 */
package com.android.reward.util;

import android.app.Activity;
import android.widget.Toast;

import lib.base.core.ui.ActivityTracker;

/** Short toasts over the screen on top. */
public class ToastUtil {

    public static void showToast(String text) {
        Activity top = ActivityTracker.top();
        if (top != null) {
            Toast.makeText(top.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        Activity top = ActivityTracker.top();
        // The resource is resolved through that top activity before the text is shown.
        if (top != null) {
            showToast(top.getString(resId));
        }
    }
}
