/*
 * Builds form POSTs to the ad library's server. newRequest appends the API name to the base
 * address and resolves it through Servers.url. The builder keeps parameters in insertion order,
 * and build turns them into a form body wrapped in a RequestCall.
 */
package com.library.common;

import com.library.common.http.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import app.net.Servers;
import okhttp3.FormBody;
import okhttp3.Request;

/** Requests to the ad library's own server: {@code newRequest(api).addParams(..).build().execute(callback)}. */
public class HttpUtils {
    public static final String BASE_URL = "https://ads.example/";

    public static Builder newRequest(String api) {
        return new Builder(Servers.url(BASE_URL + api));
    }

    public static class Builder {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder(String url) {
            this.url = url;
        }

        public Builder addParams(String key, String value) {
            // Null values are skipped rather than sent. A repeated key keeps its first position
            // but takes the last value.
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        /** A POST of the parameters as a form. */
        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
        }
    }
}
