package app.reward.video.event;

import lib.base.core.event.EventBusUtil;

public class EventBus {
    public static void post(int code) {
        EventBusUtil.sendEvent(code);
    }
}
