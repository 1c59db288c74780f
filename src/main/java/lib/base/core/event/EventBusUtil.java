package lib.base.core.event;

import org.greenrobot.eventbus.EventBus;

/** Registers subscribers on the default EventBus and posts EventMessages; the other event helper names call this. */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(int code) {
        EventBus.getDefault().post(new EventMessage(code));
    }

    public static void sendEvent(int code, Object data) {
        EventBus.getDefault().post(new EventMessage(code, data));
    }
}
