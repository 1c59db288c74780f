package lib.ad.sdk.model;

/** The same result as {@link ad.sdk.core.model.AdResult}. */
public class AdResult extends ad.sdk.core.model.AdResult {
    public AdResult(int code, String message) {
        super(code, message);
    }
}
