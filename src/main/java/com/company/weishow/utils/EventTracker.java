package com.company.weishow.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Usage statistics through Umeng analytics: named events and page start/stop. */
public class EventTracker {

    /** Pages are reported by hand (trackPage), not collected by the SDK. */
    public static void init(Context context) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void trackPage(Context context, boolean paused) {
        if (paused) {
            MobclickAgent.onPause(context);
        } else {
            MobclickAgent.onResume(context);
        }
    }

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void trackEvent(Context context, String event) {
        onEvent(context, event);
    }

    public static void track(Context context, String event) {
        onEvent(context, event);
    }
}
