/*
 * An AdReporter whose config key is always "default_ad".
 */
package lib.ad.sdk.config;

public class DefaultAdReporter implements AdReporter {
    @Override
    public String getConfigKey() {
        return "default_ad";
    }
}
