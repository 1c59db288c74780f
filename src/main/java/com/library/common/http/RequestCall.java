/*
 * Wraps one OkHttp request and runs it asynchronously on a single shared OkHttpClient with 10 s
 * connect and 20 s read timeouts. execute enqueues the call. On OkHttp's thread a successful
 * response is parsed by the callback's parseNetworkResponse. The parsed value, or any failure, is
 * then posted through AppEnvironment's handler to onResponse or onError, always with id 0.
 */
package com.library.common.http;

import com.library.common.AppEnvironment;
import com.library.common.http.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** One built request; {@link #execute} runs it and hands the parsed answer to the callback on the main thread. */
public class RequestCall {
    private static OkHttpClient client;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Synchronized so that concurrent first calls build only one client; DownloadTask also uses
     * this client and its timeouts for APK downloads.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public Request request() {
        return request;
    }

    public <T> void execute(final Callback<T> callback) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it reaches onError through the
                    // same catch as a parse failure; for example, a 404 gives the message "HTTP
                    // 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                } finally {
                    // This runs after parseNetworkResponse has read the body, so the callback must
                    // consume the body there; onResponse later gets only the parsed value.
                    response.close();
                }
            }
        });
    }

    private static void post(Runnable r) {
        AppEnvironment.getInstance().getHandler().post(r);
    }
}
