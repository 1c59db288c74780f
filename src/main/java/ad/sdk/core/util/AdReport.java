package ad.sdk.core.util;

/** The same reporter as {@link lib.ad.sdk.util.AdReport}. */
public class AdReport extends lib.ad.sdk.util.AdReport {
}
