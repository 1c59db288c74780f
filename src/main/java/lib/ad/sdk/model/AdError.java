package lib.ad.sdk.model;

/** The same error as {@link lib.ad.core.request.AdError}. */
public class AdError extends lib.ad.core.request.AdError {
    public AdError(int code, String message) {
        super(code, message);
    }

    public AdError(String message) {
        super(message);
    }
}
