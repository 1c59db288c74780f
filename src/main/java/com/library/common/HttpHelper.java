package com.library.common;

import com.library.common.http.RequestCall;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Plain GETs of full URLs (third-party tracking and click links). */
public class HttpHelper {

    /** @param withUserAgent sends the browser user agent, as the link would see it from the landing page */
    public static RequestCall get(String url, boolean withUserAgent) {
        Request.Builder builder = new Request.Builder().url(url);
        if (withUserAgent && getUserAgent() != null) {
            builder.header("User-Agent", getUserAgent());
        }
        return new RequestCall(builder.build());
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** Calls the URL on the current thread and drops the answer. */
    public static void requestUrl(String url) throws IOException {
        try (Response response = RequestCall.client().newCall(get(url, true).request()).execute()) {
            response.body();
        }
    }
}
