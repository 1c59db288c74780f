package app.reward.core.event;

import lib.base.core.event.EventBusUtil;

public class EventBus {
    public static void post(int code) {
        EventBusUtil.sendEvent(code);
    }

    public static void register(Object subscriber) {
        EventBusUtil.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusUtil.unregister(subscriber);
    }
}
