/*
 * Fetches a LinkResult for an ad package from the gplink_offer HTTP endpoint and keeps results in
 * a DiskCache with a lifetime of 600, so a repeated lookup within that time is answered without a
 * network call. A lazily created singleton holds the application Context from AppEnvironment and
 * the cache. requestLink answers its LinkCallBack either at once from the cache or later from the
 * HTTP callback, and saveCache writes a LinkResult built from the caller's values into the same
 * cache.
 */
package com.library.sdk.gs;

import android.content.Context;

import com.function.aso.DiskCache;
import com.library.common.AppEnvironment;
import com.library.common.HttpUtils;
import com.library.sdk.gs.bean.LinkResult;
import com.library.sdk.gs.helper.LinkCallBack;
import com.library.sdk.gs.helper.ModelCallBack;

import java.util.HashMap;

import okhttp3.Call;

public class GPManager {
    public static final String GET_LINK_API = "gplink_server/gplink_offer";

    private final String linkKey = "";
    /**
     * Lifetime given to every DiskCache.put here, so fetched and saved results expire alike.
     */
    private final int cacheDuration = 600;
    private DiskCache offerCache;

    public Context context;
    private static GPManager instance;

    private GPManager() {
        context = AppEnvironment.getInstance().getContext();
        offerCache = DiskCache.get(context, "");
    }

    /**
     * Synchronized and null-checked again, so two threads that both saw null in getInstance still
     * create only one instance.
     */
    private static synchronized void initInstance() {
        if (instance == null) {
            instance = new GPManager();
        }
    }

    public static final GPManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * Returns without any callback when params is null or empty or listener is null, so in those
     * cases the caller hears neither onSuccess nor onFailure.
     */
    public void requestLink(final LinkCallBack listener, HashMap<String, String> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        if (listener == null) return;
        if (!(params.containsKey("") || params.containsKey("ad_package"))) return;
        final String linkKey = params.get("");
        String packageName = params.get("ad_package");
        // A cached entry is used only if it is a LinkResult; anything else, or nothing, falls
        // through to the HTTP request.
        Object obj = offerCache.getAsObject(linkKey);
        if (obj != null && obj instanceof LinkResult) {
            listener.onSuccess((LinkResult) obj);
        } else {
            HttpUtils.newRequest(GET_LINK_API)
                    .addParams("", linkKey)
                    .addParams("ad_package", packageName)
                    .build()
                    .execute(new ModelCallBack<LinkResult>(LinkResult.class) {
                        // The listener is notified before caching, even with a null response; only
                        // non-null responses are stored, so a null result is fetched again on the
                        // next call.
                        public void handleResponse(LinkResult response, int id) {
                            super.onResponse(response, id);
                            listener.onSuccess(response);
                            if (response != null) {
                                offerCache.put(linkKey, response, cacheDuration);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are not cached, so the next call retries the request.
                            listener.onFailure(e);
                        }

                        @Override
                        public void onResponse(LinkResult response, int id) {
                            // Each response goes through handleResponse, which is also where
                            // super.onResponse gets called.
                            handleResponse(response, id);
                        }
                    });

        }

    }

    /**
     * Stores the result under ad_id with the usual lifetime; requestLink finds it only when its
     * own lookup key equals this ad_id.
     */
    public void saveCache(String ad_id, String market_url){
        LinkResult linkResult = new LinkResult();
        linkResult.setAd_id(ad_id);
        linkResult.setMaket_url(market_url);
        offerCache.put(ad_id, linkResult, cacheDuration);
    }


}
