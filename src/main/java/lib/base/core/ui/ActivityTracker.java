package lib.base.core.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities in start order; the last one is on top. */
public class ActivityTracker {
    private static final List<Activity> activities = new ArrayList<>();

    public static void attach(Activity activity) {
        activities.add(activity);
    }

    public static void detach(Activity activity) {
        activities.remove(activity);
    }

    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
