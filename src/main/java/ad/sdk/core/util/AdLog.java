package ad.sdk.core.util;

/** The same log as {@link lib.ad.sdk.util.AdLog}. */
public class AdLog extends lib.ad.sdk.util.AdLog {
}
