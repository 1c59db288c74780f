/*
 * Each public method starts a new thread per call, and both share one OkHttpClient. checkUpdate
 * sends the app's package name and versionCode as query parameters. On the main thread it then
 * hands the answer's data object to the listener as UpInfo, or the msg text when data is absent or
 * JSON null. download streams the file to cache/upgrade/<pkg>_<code>.apk, reports progress
 * whenever the whole percent changes, and then checks the MD5 if the upgrade gives one. Its
 * callback runs on the worker thread, not the main thread. The Context comes from
 * ActivityThread.currentApplication by reflection, so any failure there ends in the caller's
 * failure callback.
 */
package com.ralterix.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralterix.library.callback.DownloadCallback;
import com.ralterix.library.listener.UpdateListener;
import com.ralterix.library.model.UpInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.net.Servers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the upgrade server for this app's upgrade (checkUpdate) and downloads its file into the app's cache folder
 * (download), checking the MD5 when the upgrade names one.
 */
public class UpgradeManager {
    static final String CHECK_URL = "https://upgrade.example/upgrade/check";
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    /** The running application (the library is not handed a context). */
    static Context app() throws Exception {
        // Calls the static currentApplication through reflection; any reflective failure
        // propagates as an Exception to checkUpdate or download, which report it.
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    public void checkUpdate(final UpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context app = app();
                    // The versionCode comes from this app's own PackageInfo, so the server can
                    // compare it with its latest.
                    HttpUrl url = HttpUrl.get(Servers.url(CHECK_URL)).newBuilder()
                            .addQueryParameter("pkg", app.getPackageName())
                            .addQueryParameter("code", String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode))
                            .build();
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            // A non-2xx answer becomes an exception, so a 404 reaches
                            // onCheckFailed as "HTTP 404".
                            throw new IOException("HTTP " + response.code());
                        }
                        // Parsed on the worker thread; the parsed values are final so the posted
                        // Runnable can read them on the main thread.
                        final JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
                        final JsonElement data = answer.get("data");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null || data.isJsonNull()) {
                                    // With no msg field the listener gets an empty string.
                                    listener.onLatestVersion(answer.has("msg") ? answer.get("msg").getAsString() : "");
                                } else {
                                    listener.onUpdateInfo(new Gson().fromJson(data, UpInfo.class));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null.
                            listener.onCheckFailed(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    /** Downloads the upgrade's file on a worker thread; the callback is told there. */
    public void download(final int type, final UpInfo upInfo, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(app().getCacheDir(), "upgrade");
                    // The return value of mkdirs is not checked; if the folder cannot be made,
                    // FileOutputStream throws and the download is reported as failed.
                    dir.mkdirs();
                    // The name depends only on the package and version code, so a repeated
                    // download of the same upgrade overwrites the earlier file.
                    File apk = new File(dir, upInfo.getPkg() + "_" + upInfo.getCode() + ".apk");
                    String url = Servers.url(upInfo.getDown_url());
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the server sends no length; the percent then
                        // stays 0.
                        long total = response.body().contentLength();
                        byte[] buffer = new byte[8192];
                        // percent starts at -1 so the first chunk is always reported, even at 0%.
                        int read, done = 0, percent = -1;
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                                md5.update(buffer, 0, read);
                                done += read;
                                // Multiplied as long to avoid int overflow: with total 2,000,000,
                                // done 8,192 gives 0% and done 20,000 gives 1%.
                                int now = total > 0 ? (int) (done * 100L / total) : 0;
                                if (now != percent) {
                                    percent = now;
                                    callback.onProgress(upInfo.getDown_url(), done, percent);
                                }
                            }
                        }
                    }
                    // Signum 1 keeps the digest positive, and %032x pads leading zeros to the 32
                    // hex digits of an MD5.
                    String sum = String.format("%032x", new BigInteger(1, md5.digest()));
                    // The check is skipped when the upgrade has no md5, and the comparison ignores
                    // letter case. A mismatched file is deleted before the failure is reported.
                    if (upInfo.getMd5() != null && !upInfo.getMd5().isEmpty() && !upInfo.getMd5().equalsIgnoreCase(sum)) {
                        apk.delete();
                        throw new IOException("md5 mismatch");
                    }
                    // The plugin argument is null because this is the app's own upgrade.
                    callback.onDownloadFinished(type, upInfo.getCode(), apk.getAbsolutePath(), null);
                } catch (Exception e) {
                    callback.onDownloadFailed(type, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
