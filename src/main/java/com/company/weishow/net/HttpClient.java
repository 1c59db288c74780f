/*
 * Wraps one shared OkHttpClient with 15-second connect and read timeouts. post turns a parameter
 * list into a form body, runs the call synchronously and returns the body text, or null on a
 * failed status or any exception. request is an alias for post. getChannelList and postUserInfo
 * build the server URL from AppConfig's base URL and an endpoint path.
 */
package com.company.weishow.net;

import android.content.Context;

import com.company.weishow.utils.AppConfig;
import com.company.weishow.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking form POSTs to the app's servers (call off the main thread); the body, or null when the request failed. */
public class HttpClient {
    /**
     * ApiRequest's multipart upload shares this client, so changing the timeouts here affects
     * both.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static String post(Context context, String url, List<RequestParam> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (RequestParam param : params) {
            // A null value becomes an empty field rather than being dropped.
            form.add(param.name, param.value == null ? "" : param.value);
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // string() reads the whole body into memory, and the try closes the response
            // afterwards.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String request(Context context, String url, List<RequestParam> params) {
        return post(context, url, params);
    }

    /** The user's channels: data1 the home channels, data2 the others. */
    public static String getChannelList(Context context, String type) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("userId", AppConfig.getUserId(context)));
        params.add(new RequestParam("type", type));
        return post(context, AppConfig.getBaseUrl(context) + "/channel/queryChannels", params);
    }

    /** The user's profile (name, points, avatar, bindings, medals). */
    public static String postUserInfo(Context context, List<RequestParam> params) {
        return post(context, AppConfig.getBaseUrl(context) + "/user/queryAppUser", params);
    }
}
