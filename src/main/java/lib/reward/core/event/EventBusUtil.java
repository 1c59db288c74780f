package lib.reward.core.event;

public class EventBusUtil extends lib.base.core.event.EventBusUtil {
}
