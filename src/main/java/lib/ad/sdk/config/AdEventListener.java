package lib.ad.sdk.config;

import java.util.Map;

/**
 * Receives the ad events that AdReport reports (the log sink of AdConfig).
 */
public interface AdEventListener {
    void onEvent(String key, Map<String, String> params);
}
