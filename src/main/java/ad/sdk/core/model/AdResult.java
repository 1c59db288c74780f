package ad.sdk.core.model;

/**
 * The answer of a scene check (AdRequester): code 0 means the scene has strategies to try.
 */
public class AdResult {
    private final int code;
    private final String message;

    public AdResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdResult{code=" + code + ", message=" + message + "}";
    }
}
