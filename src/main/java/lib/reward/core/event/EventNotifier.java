package lib.reward.core.event;

import lib.base.core.event.EventBusUtil;

public class EventNotifier {
    public static void post(int code) {
        EventBusUtil.sendEvent(code);
    }
}
