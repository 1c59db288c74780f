package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the other version's account and upgrade server (com.company.weishow, com.ralterix.library): profile
 * changes (name, avatar upload), account binding, the medals the points earn, and the app's upgrade and its file.
 * Users are CompanyApi's.
 */
public class CompanyUserApi {
    /** The API of the last server started, for tests to read and set its state. */
    public static volatile CompanyUserApi current;
    /** The points a medal needs, in the order of the medal list. */
    static final int[] MEDAL_POINTS = {10, 50, 100, 200, 500, 1000};
    /** Points for the first binding of each kind. */
    static final int BIND_POINTS = 50;
    /** The upgrade file: plain bytes (installing it is Android's part). */
    public static final byte[] APK = new byte[20000];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
    }

    private final CompanyApi api;
    private final String base;
    /** The upgrade offered (code, version, content, upgrade_id, down_url, md5); null: none. */
    public volatile JsonObject upgrade = new JsonObject();
    /** The uploaded avatars by user id. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();

    CompanyUserApi(CompanyApi api, String base) {
        this.api = api;
        this.base = base;
        upgrade.addProperty("code", 1000);
        upgrade.addProperty("version", "10.0");
        upgrade.addProperty("content", "新版本");
        upgrade.addProperty("upgrade_id", 7);
        upgrade.addProperty("down_url", base + "/upgrade/app.apk");
        upgrade.addProperty("md5", md5(APK));
    }

    public static void install(StubServer s) {
        CompanyUserApi u = new CompanyUserApi(CompanyApi.current, s.baseUrl());
        current = u;
        s.route("/user/updAppUserInfo", u::update);
        s.route("/user/updAppUserNoImg", u::update);
        s.route("/user/bindAccount", r -> u.bind(r, true));
        s.route("/user/unbindAccount", r -> u.bind(r, false));
        s.route("/user/img", r -> u.images.get(r.param("id")));
        s.route("/upgrade/check", u::check);
        s.route("/upgrade/app.apk", r -> APK);
    }

    /** Adds the bindings, avatar and medals of the user to a profile answer. */
    static void addAccount(JsonObject data, CompanyApi.User user) {
        data.addProperty("userImg", user.img == null ? "" : user.img);
        data.addProperty("bindPhone", user.phone == null ? "false" : user.phone);
        data.addProperty("bindWechat", user.wechat == null ? "false" : user.wechat);
        data.addProperty("bindQQ", user.qq == null ? "false" : user.qq);
        JsonArray medals = new JsonArray();
        int worn = 0;
        for (int i = 0; i < MEDAL_POINTS.length; i++) {
            JsonObject medal = new JsonObject();
            medal.addProperty("medalId", String.valueOf(i + 1));
            medal.addProperty("worn", user.points >= MEDAL_POINTS[i]);
            worn += user.points >= MEDAL_POINTS[i] ? 1 : 0;
            medals.add(medal);
        }
        data.add("medalList", medals);
        data.addProperty("medalval", String.valueOf(worn));
    }

    /** A new name, and from a multipart request with a file part the avatar too. */
    private String update(StubServer.Request r) {
        byte[] image = null;
        if (r.contentType != null && r.contentType.startsWith("multipart/form-data")) {
            image = multipart(r);
        }
        synchronized (api) {
            CompanyApi.User user = api.user(r);
            user.name = r.param("userName");
            if (image != null) {
                String id = r.param("userId").replace("-", "");
                images.put(id, image);
                user.img = base + "/user/img?id=" + id;
            }
        }
        return CompanyApi.ok("errCode").toString();
    }

    /** Puts the text parts into the request's params; the last file part's bytes, or null. */
    static byte[] multipart(StubServer.Request r) {
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                r.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** type "1" phone, "2" WeChat, "3" QQ; answers the profile, gainpoints the points a first binding gave. */
    private String bind(StubServer.Request r, boolean bind) {
        synchronized (api) {
            CompanyApi.User user = api.user(r);
            String type = r.param("type");
            String id = bind ? r.param("openId") : null;
            if ("1".equals(type)) {
                user.phone = id;
            } else if ("2".equals(type)) {
                user.wechat = id;
            } else if ("3".equals(type)) {
                user.qq = id;
            } else {
                return "{\"errCode\":\"1001\"}";
            }
            int gain = bind && user.bindsRewarded.add(type) ? BIND_POINTS : 0;
            user.points += gain;
            JsonObject o = JsonParser.parseString(api.userInfo(user, "0")).getAsJsonObject();
            o.getAsJsonObject("data").addProperty("gainpoints", String.valueOf(gain));
            return o.toString();
        }
    }

    /** The offered upgrade for the asking package, or data null when there is none. */
    private String check(StubServer.Request r) {
        JsonObject o = CompanyApi.ok("code");
        JsonObject data = upgrade == null ? null : upgrade.deepCopy();
        if (data != null) {
            data.addProperty("pkg", r.param("pkg"));
        } else {
            o.addProperty("msg", "已是最新版本");
        }
        o.add("data", data);
        return o.toString();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
