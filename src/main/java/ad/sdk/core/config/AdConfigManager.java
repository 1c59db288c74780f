package ad.sdk.core.config;

/** The same config as {@link lib.ad.sdk.config.AdConfigManager}. */
public class AdConfigManager extends lib.ad.sdk.config.AdConfigManager {
    private AdConfigManager() {
    }
}
