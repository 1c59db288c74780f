/*
 * Each loadAds call sends one request through HttpUtils to the ADS_API path. The request carries
 * the RequestBean's app, local and zone ids, a count, the host app's package name and a fresh
 * random UUID. The same UUID is first stored in the callback, so the ads that NativeAdCallBack
 * later parses carry it. Any extra map entries are appended as string parameters, and one shared
 * instance serves all callers.
 */
package com.library.sdk.gs;

import com.library.common.AppEnvironment;
import com.library.common.HttpUtils;
import com.library.sdk.basead.RequestBean;
import com.library.sdk.gs.helper.NativeAdCallBack;

import java.util.Map;
import java.util.UUID;

/** Asks the own ad server ({@link #ADS_API}) for a zone's ads. */
public class GsAdLoader {
    public static final String ADS_API = "ad_server/ads";
    private static final GsAdLoader instance = new GsAdLoader();

    public static GsAdLoader getInstance() {
        return instance;
    }

    public void loadAds(RequestBean request, int count, NativeAdCallBack callBack) {
        loadAds(request, count, callBack, null);
    }

    public void loadAds(RequestBean request, int count, NativeAdCallBack callBack, Map<?, ?> extra) {
        // A new UUID per call ties this request to the ads parsed from its answer; it must reach
        // the callback before execute runs.
        String uuid = UUID.randomUUID().toString();
        callBack.setUuid(uuid);
        HttpUtils.Builder builder = HttpUtils.newRequest(ADS_API)
                .addParams("app_id", request.getAppid())
                .addParams("local_id", request.getLocalZoneId())
                .addParams("zone_id", request.getZoneid())
                .addParams("count", String.valueOf(Math.max(count, 1)))
                .addParams("uuid", uuid)
                .addParams("package", AppEnvironment.getInstance().getContext().getPackageName());
        if (extra != null) {
            for (Map.Entry<?, ?> e : extra.entrySet()) {
                // String.valueOf turns a null key or value into the text "null" rather than
                // failing.
                builder.addParams(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        builder.build().execute(callBack);
    }
}
