package lib.ad.core.request;

/**
 * An ad load error. lib.ad.sdk.model.AdError, ad.sdk.core.model.AdError and app.ads.sdk.common.AdError are this type
 * (subclasses), so an error made by a partner adapter reaches every loader and screen listener.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError(String message) {
        this(-1, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
