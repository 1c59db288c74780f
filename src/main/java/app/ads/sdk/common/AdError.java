package app.ads.sdk.common;

/** The same error as {@link ad.sdk.core.model.AdError}. */
public class AdError extends ad.sdk.core.model.AdError {
    public AdError(int code, String message) {
        super(code, message);
    }

    public AdError(String message) {
        super(message);
    }
}
