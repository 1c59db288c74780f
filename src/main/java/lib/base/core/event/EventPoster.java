package lib.base.core.event;

public class EventPoster {
    public static void post(int code) {
        EventBusUtil.sendEvent(code);
    }
}
