package lib.base.core.event;

/**
 * The one message posted on the EventBus: a code and optional data. It carries every event name the screens
 * subscribe with, so a code posted under one helper's name reaches subscribers declared with another.
 */
public class EventMessage implements app.reward.core.event.EventMessage,
        app.reward.core.event.MessageEvent, app.reward.video.event.MessageEvent,
        lib.reward.core.event.EventMessage, sdk.reward.core.event.EventMessage {
    private final int code;
    private final Object data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public Object getData() {
        return data;
    }
}
