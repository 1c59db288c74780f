package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the other version's welfare and ad-controller servers (com.company.weishow): the daily sign-in
 * (points by the day of the week), the points exchange page, and the ad controller (switches, intervals,
 * frequencies and close delays of the app's ads). Users are CompanyApi's.
 */
public class CompanyWelfareApi {
    /** The API of the last server started, for tests to read and set its state. */
    public static volatile CompanyWelfareApi current;
    /** The points of the first to seventh day of a week of sign-ins. */
    static final int[] DAY_POINTS = {16, 26, 166, 26, 36, 66, 426};
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final CompanyApi api;
    /** The ad controller served (AdControllerBean); tests change it. */
    public volatile JsonObject adController = adController("2024-01-01 00:00:00");
    /** How often the ad controller was asked for. */
    public volatile int adControllerRequests;

    CompanyWelfareApi(CompanyApi api) {
        this.api = api;
    }

    public static void install(StubServer s) {
        CompanyWelfareApi w = new CompanyWelfareApi(CompanyApi.current);
        current = w;
        s.route("/user/signIn", w::signIn);
        s.route("/weixin/exchange/", w::exchangePage);
        s.route("/collect/queryVideoCollects", w::collections);
        s.route("/advserver/vs.do", r -> {
            w.adControllerRequests++;
            return w.adController.toString();
        });
    }

    /** Every ad on, 5 minutes apart, 5 a day, closing after 5 s (the small info ad never). */
    public static JsonObject adController(String dateTime) {
        JsonObject o = new JsonObject();
        o.addProperty("dateTime", dateTime);
        String[] ads = {"splashAd", "homeAd", "collectionAd", "infoAd", "infoAd_small", "playAd"};
        JsonObject switches = new JsonObject(), intervals = new JsonObject(), frequencies = new JsonObject(),
                delays = new JsonObject();
        for (String ad : ads) {
            switches.addProperty(ad + "_switch", 1);
            intervals.addProperty(ad + "_interval", 5);
            frequencies.addProperty(ad + "_frequency", 5);
            delays.addProperty(ad + "_delay_close_seconds", ad.equals("infoAd_small") ? -1 : 5);
        }
        o.add("switch_video", switches);
        o.add("interval_video", intervals);
        o.add("frequency_video", frequencies);
        o.add("delay_video", delays);
        return o;
    }

    /** The sign-in part of a profile: days in a row, the next day of the week to sign, the dates and the points. */
    static void addSign(JsonObject data, CompanyApi.User user) {
        data.addProperty("signDay", String.valueOf(user.signDay));
        data.addProperty("signDayTag", String.valueOf(user.signDay % 7));
        data.addProperty("lastSignDate", user.lastSignDate);
        data.addProperty("nowtime", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date()));
        JsonArray points = new JsonArray();
        for (int p : DAY_POINTS) {
            points.add("+" + p);
        }
        data.add("dayPointList", points);
    }

    /** Once a day: a sign-in the day after the last one adds a day, any later one starts again at 1. */
    private String signIn(StubServer.Request r) {
        synchronized (api) {
            CompanyApi.User user = api.user(r);
            Date now = new Date();
            String today = day(now);
            boolean signed = user.lastSignDate.startsWith(today);
            if (!signed) {
                boolean inARow = user.lastSignDate.startsWith(day(new Date(now.getTime() - 86_400_000L)));
                user.signDay = inARow ? user.signDay + 1 : 1;
                user.points += DAY_POINTS[(user.signDay - 1) % 7];
                user.lastSignDate = new SimpleDateFormat(TIME, Locale.CHINA).format(now);
            }
            return api.userInfo(user, signed ? "1003" : "0");
        }
    }

    /** The user's collected videos, latest first; errCode "1002" when there are none. */
    private String collections(StubServer.Request r) {
        synchronized (api) {
            JsonObject o = CompanyApi.ok("errCode");
            List<String> ids = new ArrayList<>(api.user(r).collects);
            JsonArray list = new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject v = api.video(Integer.parseInt(ids.get(i)));
                JsonObject item = new JsonObject();
                item.addProperty("videoId", ids.get(i));
                for (String key : new String[]{"title", "cover", "duration", "extData", "catNames"}) {
                    item.add(key, v.get(key));
                }
                list.add(item);
            }
            if (ids.isEmpty()) {
                o.addProperty("errCode", "1002");
            } else {
                o.add("collectVideos", list);
            }
            return o.toString();
        }
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The points exchange page of the user. */
    private String exchangePage(StubServer.Request r) {
        CompanyApi.User user = api.user(r);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分兑换</title></head><body>"
                + "<h3>积分兑换</h3><p>我的积分：" + user.points + "</p></body></html>";
    }
}
