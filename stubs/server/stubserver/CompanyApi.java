package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the other version's app server (com.company.weishow: users, channels, videos, collections, watch
 * history) and for the 360kan video detail / play / relate calls, all with state in memory.
 */
public class CompanyApi {
    /** The API of the last server started, for tests to read and set its state. */
    public static volatile CompanyApi current;

    static final String[] CHANNELS = {"推荐", "搞笑", "音乐", "美食", "旅行"};
    static final int VIDEOS_PER_CHANNEL = 25;
    static final int PAGE = 10;

    public static final class User {
        public String name;
        public int points;
        public boolean loginPointsGiven;
        /** The home channels (data1) and the others (data2); until an order is saved, none and all, as the app reads. */
        public List<String> selected = new ArrayList<>();
        public List<String> unselected = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));
        public boolean channelsSaved;
        /** The avatar's URL and the bound accounts (phone number, WeChat and QQ ids); null: none. */
        public String img, phone, wechat, qq;
        /** Days signed in a row and the last sign-in ("yyyy-MM-dd HH:mm:ss", "" never). */
        public int signDay;
        public String lastSignDate = "";
        public final Set<String> bindsRewarded = new LinkedHashSet<>();
        public final Set<String> collects = new LinkedHashSet<>();
        /** Watch history by video id, latest last. */
        public final Map<String, JsonObject> history = new LinkedHashMap<>();
    }

    private final String base;
    private final Gson gson = new Gson();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Every search title asked for, in order. */
    public final List<String> searches = new ArrayList<>();

    CompanyApi(String base) {
        this.base = base;
    }

    public static void install(StubServer s) {
        CompanyApi api = new CompanyApi(s.baseUrl());
        current = api;
        s.route("/user/addAppUser", api::addUser);
        s.route("/user/queryAppUser", r -> api.userInfo(api.user(r), "0"));
        s.route("/user/loginPoints", api::loginPoints);
        s.route("/channel/queryChannels", api::channels);
        s.route("/channel/saveChannels", api::saveChannels);
        s.route("/channel/queryLikeUpdate", r -> {
            JsonObject o = ok("errCode");
            o.addProperty("isUpdate", api.user(r).channelsSaved ? "1" : "0");
            return o.toString();
        });
        s.route("/video/queryVideoList", api::videoList);
        s.route("/queryVideosByTitle", api::search);
        s.route("/collect/addVideoCollect", api::collect);
        s.route("/collect/cancelVideoCollect", api::cancelCollect);
        s.route("/collect/queryVideoCollectIds", api::collectIds);
        s.route("/collect/queryVideoCollectNum", api::collectNum);
        s.route("/watch/addWatchHistory", r -> api.watch(r, false));
        s.route("/watch/uploadVideoDetail", r -> api.watch(r, true));
        s.route("/watch/queryWatchHistory", api::watchHistory);
        s.route("/api/server/video/detail", api::detail);
        s.route("/api/server/video/play", api::play);
        s.route("/api/server/video/relate", api::relate);
        // The videos' covers (a colour a channel) and their authors' avatars: plain solid pictures.
        final int[] coverColors = {0x00897B, 0x8E24AA, 0x1E88E5, 0x43A047, 0xFB8C00};
        for (int n = 1; n <= VIDEOS_PER_CHANNEL; n++) {
            for (int c = 1; c <= CHANNELS.length; c++) {
                final int color = coverColors[c - 1];
                s.route("/company/cover/" + (c * 1000 + n) + ".png", r -> VideoApi.picture(480, 270, color, "png"));
            }
            s.route("/company/avatar/" + n + ".png", r -> VideoApi.picture(96, 96, 0x546E7A, "png"));
        }
    }

    static JsonObject ok(String codeName) {
        JsonObject o = new JsonObject();
        o.addProperty(codeName, "0");
        o.addProperty("status", "success");
        return o;
    }

    public synchronized User user(StubServer.Request r) {
        return users.computeIfAbsent(String.valueOf(r.param("userId")).replace("-", ""), id -> new User());
    }

    private synchronized String addUser(StubServer.Request r) {
        boolean known = users.containsKey(String.valueOf(r.param("userId")).replace("-", ""));
        User user = user(r);
        if (!known) {
            user.name = r.param("userName");
        }
        return userInfo(user, known ? "1003" : "0");
    }

    String userInfo(User user, String errCode) {
        JsonObject o = ok("errCode");
        o.addProperty("errCode", errCode);
        JsonObject data = new JsonObject();
        data.addProperty("userName", user.name);
        data.addProperty("points", String.valueOf(user.points));
        data.addProperty("userpoint", String.valueOf(user.points));
        data.addProperty("gainpoints", "0");
        CompanyUserApi.addAccount(data, user);
        CompanyWelfareApi.addSign(data, user);
        o.add("data", data);
        return o.toString();
    }

    /** The first call gives 10 points, later ones none. */
    private synchronized String loginPoints(StubServer.Request r) {
        User user = user(r);
        int gain = user.loginPointsGiven ? 0 : 10;
        user.loginPointsGiven = true;
        user.points += gain;
        JsonObject o = gson.fromJson(userInfo(user, "0"), JsonObject.class);
        o.getAsJsonObject("data").addProperty("gainpoints", String.valueOf(gain));
        return o.toString();
    }

    private JsonObject channel(String id) {
        int i = Integer.parseInt(id);
        JsonObject c = new JsonObject();
        c.addProperty("channelId", id);
        c.addProperty("channelName", CHANNELS[i - 1]);
        c.addProperty("sortIndex", i);
        c.addProperty("videoCount", VIDEOS_PER_CHANNEL);
        return c;
    }

    private synchronized String channels(StubServer.Request r) {
        User user = user(r);
        JsonObject o = ok("errCode");
        JsonArray d1 = new JsonArray(), d2 = new JsonArray();
        user.selected.forEach(id -> d1.add(channel(id)));
        user.unselected.forEach(id -> d2.add(channel(id)));
        o.add("data1", d1);
        o.add("data2", d2);
        return o.toString();
    }

    private synchronized String saveChannels(StubServer.Request r) {
        User user = user(r);
        user.selected = ids(r.param("selected"));
        user.unselected = ids(r.param("unselected"));
        user.channelsSaved = true;
        return ok("errCode").toString();
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Video ids are channel * 1000 + n (n from 1). */
    synchronized JsonObject video(int id) {
        int channel = id / 1000, n = id % 1000;
        if (channel < 1 || channel > CHANNELS.length || n < 1 || n > VIDEOS_PER_CHANNEL) {
            return null;
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(id));
        v.addProperty("title", CHANNELS[channel - 1] + "视频" + n);
        v.addProperty("cover", base + "/company/cover/" + id + ".png");
        v.addProperty("duration", 60 + n);
        v.addProperty("playCnt", String.valueOf(300 * n));
        v.addProperty("publicTime", 1_600_000_000_000L + n * 86_400_000L);
        v.addProperty("catNames", CHANNELS[channel - 1]);
        v.addProperty("extData", "ext" + id);
        v.addProperty("collectNum", String.valueOf(collectCount(String.valueOf(id))));
        JsonObject author = new JsonObject();
        author.addProperty("uid", "u" + n);
        author.addProperty("name", "作者" + n);
        author.addProperty("avatar", base + "/company/avatar/" + n + ".png");
        v.add("author", author);
        return v;
    }

    private int collectCount(String videoId) {
        int count = 0;
        for (User user : users.values()) {
            count += user.collects.contains(videoId) ? 1 : 0;
        }
        return count;
    }

    private JsonObject page(List<JsonObject> videos, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(videos.size(), page * PAGE); i++) {
            list.add(videos.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("backdata", page * PAGE < videos.size() ? String.valueOf(page + 1) : "");
        data.add("list", list);
        return data;
    }

    private synchronized String videoList(StubServer.Request r) {
        int channel = Integer.parseInt(r.param("channel"));
        List<JsonObject> videos = new ArrayList<>();
        for (int n = 1; n <= VIDEOS_PER_CHANNEL; n++) {
            JsonObject v = video(channel * 1000 + n);
            if (v != null) {
                videos.add(v);
            }
        }
        JsonObject o = ok("errCode");
        o.add("data", page(videos, Math.max(1, Integer.parseInt(r.param("page")))));
        return o.toString();
    }

    /** code is the number of videos found ("0": none). */
    private synchronized String search(StubServer.Request r) {
        String title = r.param("title");
        searches.add(title);
        List<JsonObject> found = new ArrayList<>();
        for (int c = 1; c <= CHANNELS.length; c++) {
            for (int n = 1; n <= VIDEOS_PER_CHANNEL; n++) {
                JsonObject v = video(c * 1000 + n);
                if (title != null && !title.isEmpty() && v.get("title").getAsString().contains(title)) {
                    found.add(v);
                }
            }
        }
        JsonObject o = ok("errCode");
        o.addProperty("code", String.valueOf(found.size()));
        o.add("data", page(found, 1));
        return o.toString();
    }

    private synchronized String collect(StubServer.Request r) {
        boolean added = user(r).collects.add(r.param("videoId"));
        JsonObject o = new JsonObject();
        o.addProperty("code", added ? "0" : "1003");
        o.addProperty("integral", added ? "1" : "0");
        if (added) {
            user(r).points++;
        }
        return o.toString();
    }

    private synchronized String cancelCollect(StubServer.Request r) {
        user(r).collects.removeAll(Arrays.asList(String.valueOf(r.param("videoId")).split("@")));
        return ok("errCode").toString();
    }

    /** errCode "1002" when the user has collected nothing. */
    private synchronized String collectIds(StubServer.Request r) {
        User user = user(r);
        JsonObject o = ok("errCode");
        if (user.collects.isEmpty()) {
            o.addProperty("errCode", "1002");
        } else {
            o.add("collectVideoIds", gson.toJsonTree(user.collects));
        }
        return o.toString();
    }

    private synchronized String collectNum(StubServer.Request r) {
        JsonObject o = ok("errCode");
        o.addProperty("collectNum", String.valueOf(collectCount(r.param("videoId"))));
        return o.toString();
    }

    /** A watch record: the seconds seen, and with the upload the video's details too. */
    private synchronized String watch(StubServer.Request r, boolean details) {
        User user = user(r);
        String videoId = r.param("videoId");
        JsonObject entry = user.history.remove(videoId);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("videoId", videoId);
            entry.addProperty("userId", r.param("userId"));
        }
        entry.addProperty("watchTime", r.param("watchTime"));
        if (details) {
            for (String key : new String[]{"title", "cover", "duration", "playCnt", "publicTime", "extData", "catNames"}) {
                entry.addProperty(key, r.param(key));
            }
            JsonObject author = new JsonObject();
            author.addProperty("name", r.param("authorName"));
            author.addProperty("avatar", r.param("authorAvatar"));
            entry.add("author", author);
        }
        user.history.put(videoId, entry);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("integral", "0");
        return o.toString();
    }

    /** Latest first. */
    private synchronized String watchHistory(StubServer.Request r) {
        List<JsonObject> entries = new ArrayList<>(user(r).history.values());
        JsonArray list = new JsonArray();
        for (int i = entries.size() - 1; i >= 0; i--) {
            list.add(entries.get(i));
        }
        JsonObject o = ok("errCode");
        o.add("watchHistory", list);
        return o.toString();
    }

    private static int id(StubServer.Request r) {
        try {
            return Integer.parseInt(r.param("id"));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String error() {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 1);
        o.addProperty("errmsg", "no such video");
        return o.toString();
    }

    private String detail(StubServer.Request r) {
        JsonObject v = video(id(r));
        if (v == null) {
            return error();
        }
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.add("data", v);
        return o.toString();
    }

    private String play(StubServer.Request r) {
        if (video(id(r)) == null) {
            return error();
        }
        JsonObject data = new JsonObject();
        data.addProperty("cdn_url", base + "/company/media/" + id(r) + ".mp4");
        data.addProperty("definition", "270P");
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.add("data", data);
        return o.toString();
    }

    /** The other videos of the same channel, pageSize a page, pageNo from 0. */
    private String relate(StubServer.Request r) {
        int id = id(r);
        if (video(id) == null) {
            return error();
        }
        int pageNo = Integer.parseInt(r.param("pageNo")), size = Integer.parseInt(r.param("pageSize"));
        List<JsonObject> others = new ArrayList<>();
        for (int n = 1; n <= VIDEOS_PER_CHANNEL; n++) {
            if (id / 1000 * 1000 + n != id) {
                others.add(video(id / 1000 * 1000 + n));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = pageNo * size; i < Math.min(others.size(), (pageNo + 1) * size); i++) {
            data.add(others.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.add("data", data);
        return o.toString();
    }
}
