package app.event;

import java.util.Map;

import lib.base.core.event.Stats;

public class EventTracker {
    public static void track(String eventId, Map<String, String> attributes) {
        Stats.onEvent(eventId, attributes);
    }
}
