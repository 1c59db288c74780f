package lib.ad.sdk.model;

/** The same request as {@link ad.sdk.core.model.AdRequest}. */
public class AdRequest extends ad.sdk.core.model.AdRequest {
}
