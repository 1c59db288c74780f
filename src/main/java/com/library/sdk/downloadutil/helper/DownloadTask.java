/*
 * Downloads one ad's APK and hands it to the installer, reporting each stage to an IDownListener
 * along with a DownloadModel built from the constructor's arguments. start first checks whether
 * the package is installed, then whether the finished file exists. Otherwise it streams the body
 * on OkHttp's thread into a temp file, renamed only when complete. pause cancels the running call,
 * and fail reports that as onPause rather than onDownloadFail. status is volatile because the
 * network thread writes it while other threads read it.
 */
package com.library.sdk.downloadutil.helper;

import android.content.Context;

import com.library.common.AppEnvironment;
import com.library.common.http.RequestCall;
import com.library.common.utils.ApkUtil;
import com.library.common.utils.UrlUtils;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.downloadutil.bean.DownloadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one ad's APK by OkHttp into {@link #DOWNLOAD_DIR} ("apk.NAME" while it runs, "NAME.apk" when done, NAME
 * from the URL) and then hands it to Android's installer. An app already installed, or a file already downloaded,
 * skips the download.
 */
public class DownloadTask {
    /**
     * Resolved once, when the class loads, from the context AppEnvironment holds at that moment.
     */
    public static final String DOWNLOAD_DIR = new File(AppEnvironment.getInstance().getContext()
            .getExternalCacheDir(), "apk").getPath();

    private final String url;
    private final DownloadModel model = new DownloadModel();
    private final IDownListener listener;
    private volatile DownLoadStatus status = DownLoadStatus.INIT;
    private Call call;

    public DownloadTask(String url, String pkgName, NativeAdBean bean, IDownListener listener) {
        this.url = url;
        this.listener = listener;
        model.downloadUrl = url;
        model.ad_url = bean.at_download_url;
        model.pkgName = pkgName;
    }

    /**
     * The download URL doubles as the task key, so two tasks for the same URL share a key.
     */
    public String getKey() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    public synchronized void start() {
        Context context = AppEnvironment.getInstance().getContext();
        // An installed package ends the task at once with INSTALLED; a null or empty pkgName makes
        // isAppInstalled return false, so the download goes on.
        if (ApkUtil.isAppInstalled(context, model.pkgName)) {
            status = DownLoadStatus.INSTALLED;
            listener.onInstalled(model);
            return;
        }
        final File dir = new File(DOWNLOAD_DIR);
        dir.mkdirs();
        final File apk = new File(dir, UrlUtils.toFileName(url) + ".apk");
        // A finished file from an earlier run is reused: the task reports onDownloaded, not
        // onDownloadSuccess, and installs straight away.
        if (apk.exists()) {
            status = DownLoadStatus.DOWNLOADED;
            listener.onDownloaded(model);
            install(apk);
            return;
        }
        // The partial file has a different name, so an interrupted download never leaves something
        // the apk.exists() check above would take for a finished APK.
        final File tmp = new File(dir, "apk." + UrlUtils.toFileName(url));
        status = DownLoadStatus.DOWNLOADING;
        listener.onStart(model);
        // The call is kept so that pause can cancel it.
        call = RequestCall.client().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // contentLength is -1 when the server sends no length, and progress then stays
                    // at 0.
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // For example, 4096 of 16384 bytes gives 25.0; this runs on OkHttp's
                            // thread, once per read.
                            listener.onProgress(total > 0 ? done * 100f / total : 0, total, model);
                        }
                    }
                    // Renaming only after the stream is fully written keeps apk.exists() true only
                    // for complete files.
                    if (!tmp.renameTo(apk)) {
                        throw new IOException("cannot save " + apk);
                    }
                    status = DownLoadStatus.DOWNLOADED;
                    listener.onDownloadSuccess(model);
                    install(apk);
                } catch (IOException e) {
                    // Partial data is removed, so a later start downloads from zero.
                    tmp.delete();
                    fail(c, e);
                }
            }
        });
    }

    /**
     * Only a running download can be paused; cancelling makes the enqueue or the read fail, and
     * fail turns that into onPause.
     */
    public synchronized void pause() {
        if (call != null && status == DownLoadStatus.DOWNLOADING) {
            call.cancel();
        }
    }

    private void fail(Call c, Exception e) {
        status = DownLoadStatus.INIT;
        // Cancellations and real errors both arrive here; isCanceled tells them apart, and either
        // way status returns to INIT.
        if (c.isCanceled()) {
            listener.onPause(model);
        } else {
            listener.onDownloadFail(model, e);
        }
    }

    private void install(File apk) {
        listener.onInstalling(model);
        // onInstalling fires before the installer opens; false from ApkUtil.install means no
        // activity could take the intent, and status stays DOWNLOADED.
        if (!ApkUtil.install(AppEnvironment.getInstance().getContext(), apk)) {
            listener.onInstallFail(model);
        }
    }
}
