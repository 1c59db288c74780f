/*
 * Each method builds a parameter list for one server endpoint, always starting from the stored
 * user id, and passes it to call. call posts the list to the configured base URL plus the endpoint
 * path on a new thread. The callback therefore runs on that worker thread and must switch to the
 * main thread before it touches views. The public methods only add their own fields, and none of
 * them parses the answer.
 */
package com.company.weishow.net;

import android.content.Context;

import com.company.weishow.beans.VideoDetailBean;
import com.company.weishow.beans.VideoList;
import com.company.weishow.listener.CollectCallback;
import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/** Calls to the app's server on a worker thread; each answers its callback there with the body (null on failure). */
public class ApiService {

    /**
     * A fresh list on every call lets each endpoint append its fields without touching another
     * request's list.
     */
    private static List<RequestParam> user(Context context) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("userId", AppConfig.getUserId(context)));
        return params;
    }

    private static void call(final Context context, final String path, final List<RequestParam> params, final CollectCallback callback) {
        // The application context outlives the thread, so an Activity passed in is not held while
        // the request runs.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // HttpClient.post blocks and returns null on failure. A new Thread per call means
                // there is no limit on concurrent requests and no ordering between them.
                callback.onResult(HttpClient.post(app, AppConfig.getBaseUrl(app) + path, params));
            }
        }).start();
    }

    /** One watched video: how many seconds of it were seen. */
    public static void addWatchRecord(Context context, String videoId, String watchSeconds, CollectCallback callback) {
        // Fields go into the form body in the order they are added here.
        List<RequestParam> params = user(context);
        params.add(new RequestParam("videoId", videoId));
        params.add(new RequestParam("watchTime", watchSeconds));
        call(context, "/watch/addWatchHistory", params, callback);
    }

    /** The watched video's details, kept with the user's watch history. */
    public static void uploadVideoDetail(Context context, VideoDetailBean detail, String watchSeconds, String catNames, CollectCallback callback) {
        // Without detail data nothing is sent and the callback is never called, so a caller
        // waiting on it gets no answer.
        if (detail == null || detail.data == null) {
            return;
        }
        VideoDetailBean.VideoDetailDataBean data = detail.data;
        List<RequestParam> params = user(context);
        // Null fields are sent as empty values by HttpClient.post, not left out.
        params.add(new RequestParam("videoId", data.id));
        params.add(new RequestParam("title", data.title));
        params.add(new RequestParam("cover", data.cover));
        params.add(new RequestParam("duration", String.valueOf(data.duration)));
        params.add(new RequestParam("playCnt", data.playCnt));
        params.add(new RequestParam("publicTime", String.valueOf(data.publicTime)));
        params.add(new RequestParam("extData", data.extData));
        params.add(new RequestParam("catNames", catNames));
        params.add(new RequestParam("watchTime", watchSeconds));
        // The author fields are left out entirely, not sent empty, when the video has no author.
        if (data.author != null) {
            params.add(new RequestParam("authorName", data.author.name));
            params.add(new RequestParam("authorAvatar", data.author.avatar));
        }
        call(context, "/watch/uploadVideoDetail", params, callback);
    }

    /** The day's login points (a UserInfoBean whose data.gainpoints is "0" once they were given). */
    public static void getLoginPoints(Context context, CollectCallback callback) {
        call(context, "/user/loginPoints", user(context), callback);
    }

    public static void queryUserInfo(Context context, CollectCallback callback) {
        call(context, "/user/queryAppUser", user(context), callback);
    }

    /** Signs the user in for today (once a day); answers the profile with the sign-in days. */
    public static void requestSignIn(Context context, CollectCallback callback) {
        call(context, "/user/signIn", user(context), callback);
    }

    /**
     * Sends both id strings exactly as given, without checking their format.
     */
    public static void saveChannels(Context context, String selected, String unselected, CollectCallback callback) {
        List<RequestParam> params = user(context);
        params.add(new RequestParam("selected", selected));
        params.add(new RequestParam("unselected", unselected));
        call(context, "/channel/saveChannels", params, callback);
    }

    /** Whether the user's channel choice is still the default one (isUpdate "0"). */
    public static void getLikeList(Context context, CollectCallback callback) {
        call(context, "/channel/queryLikeUpdate", user(context), callback);
    }

    /**
     * channel goes as its decimal text, and page is passed through as given.
     */
    public static void queryVideoList(Context context, int channel, String page, CollectCallback callback) {
        List<RequestParam> params = user(context);
        params.add(new RequestParam("channel", String.valueOf(channel)));
        params.add(new RequestParam("page", page));
        call(context, "/video/queryVideoList", params, callback);
    }

    public static void collectVideo(Context context, VideoList.DataBean.ListBean video, VideoList list, CollectCallback callback) {
        List<RequestParam> params = user(context);
        // The user id and the video id are the only fields sent.
        params.add(new RequestParam("videoId", video.id));
        call(context, "/collect/addVideoCollect", params, callback);
    }

    public static void queryCollectionIds(Context context, CollectCallback callback) {
        call(context, "/collect/queryVideoCollectIds", user(context), callback);
    }

    /**
     * Sends the same request as queryCollectionIds.
     */
    public static void loadCollectVideoIds(Context context, CollectCallback callback) {
        queryCollectionIds(context, callback);
    }

    /** Binds an account to the user: type "1" phone (openId the number), "2" WeChat, "3" QQ; answers the profile. */
    public static void bindAccount(Context context, String openId, String type, String iconUrl, String name, CollectCallback callback) {
        // All four values are sent even when null, as empty fields.
        List<RequestParam> params = user(context);
        params.add(new RequestParam("openId", openId));
        params.add(new RequestParam("type", type));
        params.add(new RequestParam("iconUrl", iconUrl));
        params.add(new RequestParam("name", name));
        call(context, "/user/bindAccount", params, callback);
    }

    public static void unbindAccount(Context context, String type, CollectCallback callback) {
        List<RequestParam> params = user(context);
        params.add(new RequestParam("type", type));
        call(context, "/user/unbindAccount", params, callback);
    }
}
