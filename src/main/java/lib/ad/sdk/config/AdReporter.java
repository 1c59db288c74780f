package lib.ad.sdk.config;

/**
 * Names the ad config that AdSdk starts with.
 */
public interface AdReporter {
    String getConfigKey();
}
