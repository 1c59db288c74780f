package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the other version's ad server (com.library): the zones' config (/ad_server/config), the own ads of a
 * zone (/ad_server/ads), the reports (/report_server/report, kept in {@link #reports}), the market links
 * (/gplink_server/gplink_offer) and the files the ads point at (an APK, a mapdown ad's real address and a picture
 * under /lib/).
 */
public class LibraryApi {
    /** The API of the last server started, for tests to read and set its state. */
    public static volatile LibraryApi current;

    static final String APK_PACKAGE = "com.example.weather";

    private final String base;
    private final Gson gson = new Gson();
    /** Zone config by local zone id: the platforms that serve it, in order. */
    public final Map<String, JsonObject> zones = new LinkedHashMap<>();
    /** Local zone ids that have no own ads. */
    public final List<String> emptyZones = new ArrayList<>();
    /** The parameters of each own-ad request, in order. */
    public final List<Map<String, String>> adRequests = new ArrayList<>();
    /** Every report received, in order. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Fields that each own ad answered carries in place of its usual ones (e.g. click_effect, download_url). */
    public final Map<String, String> adFields = new LinkedHashMap<>();
    /** Whether /lib/mapdown (a mapdown ad's real-address request) answers 404 instead of the APK's address. */
    public volatile boolean mapdownFails;

    LibraryApi(String base) {
        this.base = base;
        zone("4362", "gdt", "1101152570", "8863364436303842593");
    }

    /** Sets a zone's platforms: each triple is provider, app id, zone id. */
    public synchronized void zone(String localId, String... platforms) {
        JsonObject zone = new JsonObject();
        zone.addProperty("local_id", localId);
        zone.addProperty("preload", 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 2 < platforms.length; i += 3) {
            JsonObject p = new JsonObject();
            p.addProperty("adprovid", platforms[i]);
            p.addProperty("app_id", platforms[i + 1]);
            p.addProperty("zone_id", platforms[i + 2]);
            list.add(p);
        }
        zone.add("platforms", list);
        zones.put(localId, zone);
    }

    public synchronized List<String> reportValues() {
        List<String> values = new ArrayList<>();
        for (JsonObject r : reports) {
            values.add(r.get("value").getAsString());
        }
        return values;
    }

    public static void install(StubServer s) {
        LibraryApi api = new LibraryApi(s.baseUrl());
        current = api;
        s.route("/ad_server/config", request -> api.config());
        s.route("/ad_server/ads", api::ads);
        s.route("/report_server/report", api::report);
        s.route("/gplink_server/gplink_offer", request -> {
            JsonObject link = new JsonObject();
            link.addProperty("ad_id", request.param(""));
            link.addProperty("maket_url", "market://details?id=" + request.param("ad_package"));
            return link.toString();
        });
        s.route("/lib/app.apk", request -> DownloadFiles.apk(APK_PACKAGE));
        s.route("/lib/mapdown", request -> api.mapdownFails ? null
                : "{\"data\":{\"clickid\":\"c1\",\"dstlink\":\"" + api.base + "/lib/app.apk?fsname=" + APK_PACKAGE + "\"}}");
        s.route("/lib/ad.png", request -> VideoApi.picture(720, 1280, 0xFDD835, "png"));
    }

    synchronized String config() {
        JsonObject config = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject zone : zones.values()) {
            list.add(zone);
        }
        config.add("zones", list);
        return config.toString();
    }

    synchronized String ads(StubServer.Request request) {
        adRequests.add(new LinkedHashMap<>(request.params));
        String local = request.param("local_id");
        JsonArray answer = new JsonArray();
        if (local == null || emptyZones.contains(local)) {
            return answer.toString();
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("location_id", local);
        zone.addProperty("local_name", "zone " + local);
        zone.addProperty("style", 1);
        JsonArray contents = new JsonArray();
        int count = Integer.parseInt(request.params.getOrDefault("count", "1"));
        for (int i = 1; i <= count; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("ad_id", i);
            ad.addProperty("title", "天气预报 " + i);
            ad.addProperty("description", "每天的天气");
            ad.addProperty("click_effect", "download");
            ad.addProperty("pkg_name", APK_PACKAGE);
            ad.addProperty("download_url", base + "/lib/app.apk");
            ad.addProperty("provider", "gs");
            ad.addProperty("data_source", "gs");
            JsonObject pics = new JsonObject();
            pics.addProperty("icon", base + "/lib/ad.png");
            pics.addProperty("banner1", base + "/lib/ad.png");
            pics.addProperty("banner2", base + "/lib/ad.png");
            ad.add("ad_pics", pics);
            for (Map.Entry<String, String> field : adFields.entrySet()) {
                ad.addProperty(field.getKey(), field.getValue());
            }
            contents.add(ad);
        }
        zone.add("contents", contents);
        answer.add(zone);
        return answer.toString();
    }

    synchronized String report(StubServer.Request request) {
        for (JsonElement e : gson.fromJson(request.param("data"), JsonArray.class)) {
            reports.add(e.getAsJsonObject());
        }
        return "{\"code\":0}";
    }
}
