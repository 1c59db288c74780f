package core.app.common.stats;

import java.util.Collections;

import lib.base.core.event.Stats;

/**
 * Counts a user action, with an optional label, through the app's analytics.
 */
public class StatsAgent {

    public static void onEvent(String eventId, String label) {
        Stats.onEvent(eventId, label == null ? null : Collections.singletonMap("label", label));
    }
}
