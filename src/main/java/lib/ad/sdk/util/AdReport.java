package lib.ad.sdk.util;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.AdSdk;
import lib.ad.sdk.config.AdEventListener;

/**
 * Reports an ad event ("request", "filled", "fill_failed", "show", "click", ...) of a position and partner to the
 * log sink as event "ad_" + action with the position, partner and channel.
 */
public class AdReport {
    private static AdEventListener listener;

    public static void setListener(AdEventListener listener) {
        AdReport.listener = listener;
    }

    public static void report(String position, String partner, String action) {
        AdLog.log("report " + position + " " + partner + " " + action);
        if (listener == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        params.put("partner", partner);
        params.put("channel", AdSdk.channel);
        listener.onEvent("ad_" + action, params);
    }
}
