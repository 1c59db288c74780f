package ad.sdk.core.util;

/** The same check as {@link lib.ad.sdk.util.AdRequester}. */
public class AdRequester extends lib.ad.sdk.util.AdRequester {
}
