package app.reward.event;

import lib.base.core.event.EventBusUtil;

public class RewardEventBus {
    public static void post(int code) {
        EventBusUtil.sendEvent(code);
    }
}
