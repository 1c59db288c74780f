package lib.ad.sdk.network;

/**
 * The app ids set by AdSdk.applyConfig: the same static fields as {@link app.ads.AdConfig}, which the GDT adapters read.
 */
public class AdAppIds extends app.ads.AdConfig {
}
