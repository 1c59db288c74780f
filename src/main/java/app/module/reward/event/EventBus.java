package app.module.reward.event;

import lib.base.core.event.EventBusUtil;

public class EventBus {
    public static void post(int code) {
        EventBusUtil.sendEvent(code);
    }
}
