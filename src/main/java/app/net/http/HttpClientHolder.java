/*
 * Owns one shared OkHttpClient, created lazily with 10-second connect and write timeouts and a
 * 20-second read timeout, and sends POST requests through it. post logs the address and
 * parameters, builds a form body from the caller's map plus a cached set of device and app
 * parameters, signals start on the JsonCallback, and queues the call so that callback receives the
 * reply. The common parameters are gathered once from the application instance and reused while
 * that map is non-empty.
 */
package app.net.http;

import com.android.weishow.MyApplication;

import app.log.core.LoggerFactory;
import app.module.weishow.util.AppInfo;
import app.module.weishow.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP辅助工具类
 */
public class HttpClientHolder {

    public static HttpClientHolder instance;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    public OkHttpClient httpClient;

    public HttpClientHolder() {
        httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public void post(final String url, Map<String, String> params, JsonCallback callback) {

        LoggerFactory.info("HTTP", "url>>>   " + url);
        LoggerFactory.info("HTTP", "requestBody>>>   " + params);

        Request request = new Request.Builder()
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .url(url)
            .post(buildBody(params))
            .build();

        // The start message is posted to the callback's handler before the call is queued, so
        // onStart is handled ahead of any reply message.
        callback.notifyStart();

        httpClient.newCall(request)
            .enqueue(callback);

    }


    /**
     * 构建请求Body对象
     */
    public FormBody buildBody(Map<String, String> map) {

        // A null map becomes an empty one, so the body then carries only the common parameters.
        if (map == null) {
            map = new HashMap<>();
        }
        // Writes into the caller's map, so that map gains these keys, and any caller key with the
        // same name is overwritten by the common value.
        map.putAll(getCommonParams());   //添加公共参数
        FormBody.Builder builder = new FormBody.Builder();

        for (String key : map.keySet()) {
            builder.add(key, map.get(key));
        }
        return builder.build();
    }


    public Map<String, String> commonParams;

    /**
     * 公共参数
     */
    public Map<String, String> getCommonParams() {
        // A missing or empty map is rebuilt; once filled, the same map instance is returned on
        // every later call.
        if (commonParams != null && !commonParams.isEmpty()) {
            return commonParams;
        }
        commonParams = new HashMap<>();

        DeviceInfo deviceInfo = DeviceInfo.from(MyApplication.getInstance());
        commonParams.put("model", deviceInfo.getModel());
        commonParams.put("androidId", deviceInfo.getAndroidId());
        commonParams.put("versionName", AppInfo.getVersionName(MyApplication.getInstance()));
        // Concatenating an empty string turns the numeric version code into a string value.
        commonParams.put("versionCode", AppInfo.getVersionCode(MyApplication.getInstance()) + "");
        commonParams.put("pkgName", MyApplication.getInstance()
            .getPackageName());
        commonParams.put("channel", AppInfo.getMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));

        return commonParams;
    }

}
