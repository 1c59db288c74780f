package lib.base.core.event;

/**
 * The one message posted on the EventBus: a code and optional data.
 */
public class EventMessage {
    private final int code;
    private final Object data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
