package ad.sdk.core.model;

/** The same error as {@link lib.ad.sdk.model.AdError}. */
public class AdError extends lib.ad.sdk.model.AdError {
    public AdError(int code, String message) {
        super(code, message);
    }

    public AdError(String message) {
        super(message);
    }
}
