package lib.base.core.event;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import lib.base.core.ui.ActivityTracker;

/** Counts a named user action with Umeng analytics, from the screen on top. */
public class Stats {
    public static void onEvent(String eventId, Map<String, String> attributes) {
        Activity top = ActivityTracker.top();
        if (top == null) {
            return;
        }
        if (attributes == null) {
            MobclickAgent.onEvent(top, eventId);
        } else {
            MobclickAgent.onEvent(top, eventId, attributes);
        }
    }
}
