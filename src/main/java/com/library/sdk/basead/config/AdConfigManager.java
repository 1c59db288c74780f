/*
 * Singleton holding the parsed zone config. update first loads the copy kept in SharedPreferences,
 * then fetches the server's config. Both the in-memory and the kept copy are replaced only when
 * the answer parses with a zones list. getZone, getPreloadZones and isPreloadEnabled read the
 * in-memory config under the instance lock. onAdRequested bumps a request counter that
 * isPreloadEnabled compares with each zone's preload_limit.
 */
package com.library.sdk.basead.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.library.common.AppEnvironment;
import com.library.common.HttpUtils;
import com.library.common.http.callback.StringCallback;
import com.library.common.utils.AppConfig;
import com.library.sdk.basead.bean.ZoneData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The app's ad zones as the ad server configures them ({@link #CONFIG_API}): for each zone the platforms that serve
 * it, in order, and whether its ads are preloaded. The last answer is kept on the device; requests made since the start
 * are counted against a zone's preload limit.
 */
public class AdConfigManager {
    public static final String CONFIG_API = "ad_server/config";
    private static final String PREFS = "lib_ad_config";
    private static final String KEY_CONFIG = "config";
    private static AdConfigManager instance;
    private Config config;
    /**
     * Counts onAdRequested calls since the instance was created and is never reset, so once a
     * zone's limit is reached, preloading stays off for that zone.
     */
    private int requests;

    public static class Zone {
        public String local_id;
        public int preload;
        public int preload_limit;
        public int is_lock;
        public List<ZoneData> platforms;
    }

    static class Config {
        List<Zone> zones;
    }

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /** Reads the kept config, then asks the server for the current one. */
    public void update() {
        final SharedPreferences prefs = AppEnvironment.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Parsing the kept copy first lets zones resolve before the server answers; a null or
        // broken copy leaves config as it was.
        parse(prefs.getString(KEY_CONFIG, null));
        HttpUtils.newRequest(CONFIG_API)
                .addParams("app_id", AppConfig.getAppId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Only an answer with a zones list is saved, so an error page or an empty
                        // body cannot overwrite a good kept config.
                        if (parse(response)) {
                            prefs.edit().putString(KEY_CONFIG, response).apply();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private synchronized boolean parse(String json) {
        try {
            Config parsed = new Gson().fromJson(json, Config.class);
            // JSON without zones is rejected, which lets the readers iterate config.zones without
            // a null check.
            if (parsed != null && parsed.zones != null) {
                config = parsed;
                return true;
            }
        } catch (Exception e) {
            // keep the config we have
        }
        return false;
    }

    public synchronized Zone getZone(String localZoneId) {
        if (config != null) {
            for (Zone zone : config.zones) {
                // If ids repeat, the first zone with a matching local_id wins; a null id never
                // matches.
                if (localZoneId != null && localZoneId.equals(zone.local_id)) {
                    return zone;
                }
            }
        }
        return null;
    }

    public synchronized List<String> getPreloadZones() {
        List<String> zones = new ArrayList<>();
        if (config != null) {
            for (Zone zone : config.zones) {
                // isPreloadEnabled looks the zone up again by id, so among zones sharing an id
                // only the first one's settings count.
                if (isPreloadEnabled(zone.local_id)) {
                    zones.add(zone.local_id);
                }
            }
        }
        return zones;
    }

    public synchronized boolean isPreloadEnabled(String localZoneId) {
        Zone zone = getZone(localZoneId);
        // For example, with preload 1 and preload_limit 3, preloading is on while requests is 0, 1
        // or 2 and off from the third onAdRequested; a limit of 0 or less means no limit.
        return zone != null && zone.preload == 1 && (zone.preload_limit <= 0 || requests < zone.preload_limit);
    }

    public synchronized void onAdRequested() {
        requests++;
    }
}
