// Stand-in for OkServer's DownloadTask (com.lzy.okserver.download): fetches the file with OkHttp on a background
// thread into the download folder, keeps its Progress (waiting, loading, pause, error, finish) and tells the listeners
// on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs each download on an unbounded cached thread pool and always starts it from byte zero,
 * overwriting the file, unlike OkServer, whose pool caps concurrent tasks and which resumes a
 * paused download from its saved size.
 */
public class DownloadTask implements Runnable {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        save();
        EXECUTOR.execute(this);
    }

    public void pause() {
        progress.status = Progress.PAUSE;
        save();
        if (call != null) {
            call.cancel();
        }
        post(0, null);
    }

    @Override
    public void run() {
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(progress.url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
                File file = new File(progress.folder, name);
                file.getParentFile().mkdirs();
                progress.filePath = file.getAbsolutePath();
                progress.totalSize = response.body().contentLength();
                progress.currentSize = 0;
                progress.status = Progress.LOADING;
                post(1, null);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        progress.fraction = progress.totalSize > 0 ? progress.currentSize / (float) progress.totalSize : 0;
                        post(0, null);
                    }
                }
                progress.fraction = 1;
                progress.status = Progress.FINISH;
                save();
                post(0, null);
                post(3, file);
            }
        } catch (Exception e) {
            if (progress.status == Progress.PAUSE) {
                return;
            }
            progress.exception = e;
            progress.status = Progress.ERROR;
            save();
            post(0, null);
            post(2, null);
        }
    }

    /** 0 progress, 1 start, 2 error, 3 finish. */
    private void post(final int what, final File file) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    if (what == 0) listener.onProgress(progress);
                    else if (what == 1) listener.onStart(progress);
                    else if (what == 2) listener.onError(progress);
                    else listener.onFinish(file, progress);
                }
            }
        });
    }
}
