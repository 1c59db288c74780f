/*
 * Keeps a singleton registry of download tasks, keyed by a download key, and routes each task's
 * events to every registered IDownListener. A caller starts work with download or onTaskClick. The
 * first call for a key needs a NativeAdBean to build a DownloadTask, which is cached and started;
 * later calls reuse the cached task. Each task gets a ForwardingListener that drops events whose
 * downloadUrl differs from the key, sends one report per model for start, finish and install, and
 * passes matching events to the shared listener list. getStatus reads the installed apps and the
 * download directory instead of the cache.
 */
package com.library.sdk.downloadutil;

import android.text.TextUtils;

import com.library.common.AppEnvironment;
import com.library.common.utils.ApkUtil;
import com.library.common.utils.UrlUtils;
import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.util.ReportUtils;
import com.library.sdk.downloadutil.bean.DownloadModel;
import com.library.sdk.downloadutil.helper.DownLoadStatus;
import com.library.sdk.downloadutil.helper.IDownListener;
import com.library.sdk.downloadutil.helper.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownManager {

    /**
     * Cap on cached tasks; once the map holds more than this, the oldest inserted entry is
     * evicted.
     */
    private static final int MAX_CACHED_TASKS = 20;
    /**
     * Volatile, so a thread that sees a non-null value from the unsynchronized check in
     * getInstance also sees the constructed object.
     */
    static volatile DownManager instance;

    /**
     * Insertion-ordered map used as a bounded cache. removeEldestEntry runs after each put, so
     * putting a 21st key drops the first key still present. findTask then returns null for that
     * key, and download builds a new task for it.
     */
    private Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_CACHED_TASKS;
        }
    };
    /**
     * Listeners shared by every ForwardingListener. The copy-on-write list lets dispatch iterate a
     * snapshot, and register, unregister and dispatch also lock on the list itself.
     */
    private List<IDownListener> listeners = new CopyOnWriteArrayList<IDownListener>();

    private DownManager() {
    }

    private DownloadTask findTask(String key) {
        return tasks.get(key);
    }

    /**
     * Synchronized and re-checks null, so two threads that both pass the first check in
     * getInstance still create one instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new DownManager();
        }
    }

    /**
     * The first task stored for a key stays; a later task with the same key is not cached, and a
     * null task is ignored.
     */
    private void cacheTask(DownloadTask task) {
        if (task != null && !tasks.containsKey(task.getKey())) {
            tasks.put(task.getKey(), task);
        }
    }

    /**
     * Lazy creation; the unsynchronized check skips the lock once the instance exists.
     */
    public static final DownManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Starts or restarts the task for downloadKey. ForwardingListener compares this key with each
     * event's downloadUrl, so listeners hear events only when the key equals the URL the task
     * reports.
     */
    public void download(String downloadKey, NativeAdBean nativeAdBean) {

        DownloadTask task = findTask(downloadKey);
        if (task == null) {
            // With no cached task and no bean there is nothing to build a task from, so the call
            // does nothing.
            if (nativeAdBean == null) {
                return;
            }
            // The bean's at_pgname and the bean itself go into the task, and a ForwardingListener
            // bound to the same key receives its events.
            task = new DownloadTask(downloadKey, nativeAdBean.at_pgname, nativeAdBean, new ForwardingListener(nativeAdBean, downloadKey));
            cacheTask(task);
        } else {

            // A running task is left alone, so a repeated call does not start it twice; any other
            // status, such as paused, falls through to start.
            if (task.getStatus() == DownLoadStatus.DOWNLOADING) {
                return;
            }
        }

        task.start();
    }

    /**
     * Checks in priority order: installed package, then finished file, then temp file, else INIT.
     * For a url whose UrlUtils.toFileName gives "x", the finished file is "x.apk" and the temp
     * file "apk.x", both in DownloadTask.DOWNLOAD_DIR.
     */
    public DownLoadStatus getStatus(String url, String pkgName) {
        String tmpName = "apk." + UrlUtils.toFileName(url);
        String fileName = UrlUtils.toFileName(url) + ".apk";

        DownLoadStatus downLoadStatus;
        if (ApkUtil.isAppInstalled(AppEnvironment.getInstance().getContext(), pkgName)) {
            downLoadStatus = DownLoadStatus.INSTALLED;
        } else {
            // Creates the download directory as a side effect when it does not exist.
            File apkDir = new File(DownloadTask.DOWNLOAD_DIR);
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            File apkFile = null;
            if (!TextUtils.isEmpty(fileName)) {
                apkFile = new File(DownloadTask.DOWNLOAD_DIR, fileName);
            }
            if (apkFile != null && apkFile.exists()) {
                downLoadStatus = DownLoadStatus.DOWNLOADED;
            } else {
                // A temp file on disk reads as DOWNLOADING even if no task in this process is
                // running it.
                File tmpFile = new File(DownloadTask.DOWNLOAD_DIR, tmpName);
                if (tmpFile.exists()) {
                    downLoadStatus = DownLoadStatus.DOWNLOADING;
                } else {
                    downLoadStatus = DownLoadStatus.INIT;
                }
            }
        }
        return downLoadStatus;
    }


    /**
     * Searches the cache in insertion order and returns the first task whose getUrl equals
     * downloadUrl, or null, including for evicted tasks. TextUtils.equals treats two nulls as
     * equal.
     */
    public DownloadTask getTask(String downloadUrl) {
        DownloadTask task = null;
        for (String key : tasks.keySet()) {
            task = tasks.get(key);
            if (task != null && TextUtils.equals(task.getUrl(), downloadUrl)) {
                return task;
            }
        }
        return null;
    }

    /**
     * With no cached task this reaches download with a null bean, so nothing starts.
     */
    public void onTaskClick(String downloadKey) {

        onTaskClick(downloadKey, null);
    }

    /**
     * Toggles a task: pauses it while DOWNLOADING, otherwise starts it. With no cached task it
     * falls back to download, which needs nativeAdBean to build one.
     */
    public void onTaskClick(String downloadKey, NativeAdBean nativeAdBean) {

        DownloadTask task = findTask(downloadKey);
        if (task == null) {
            download(downloadKey, nativeAdBean);
        } else {

            if (task.getStatus() == DownLoadStatus.DOWNLOADING) {
                task.pause();
            } else {
                task.start();
            }
        }
    }

    /**
     * Acts only on cached tasks; an unknown or evicted key is ignored.
     */
    public void pause(String downloadKey) {

        DownloadTask task = findTask(downloadKey);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Adds a listener once; the contains check under the lock keeps duplicates out, so each event
     * reaches it once.
     */
    public void register(IDownListener downListener) {

        synchronized (listeners) {
            if (!listeners.contains(downListener)) {
                listeners.add(downListener);
            }
        }
    }

    /**
     * The task must be non-null because its key is read. After removal, a later download with the
     * same key builds a new task.
     */
    public void removeTask(DownloadTask task) {
        if (tasks.containsKey(task.getKey())) {
            tasks.remove(task.getKey());
        }
    }

    /**
     * Restarts a cached task whatever its status; unlike download, it does not skip a task that is
     * already DOWNLOADING.
     */
    public void resume(String downloadKey) {

        DownloadTask task = findTask(downloadKey);
        if (task != null) {
            task.start();
        }
    }

    /**
     * Holds the same lock as dispatch, so it waits for any dispatch in progress.
     */
    public void unregister(IDownListener downListener) {

        synchronized (listeners) {
            if (listeners.contains(downListener)) {
                listeners.remove(downListener);
            }
        }
    }

    /**
     * Per-task bridge from DownloadTask events to the shared listeners. Each callback ignores
     * models whose downloadUrl differs from downloadKey and dispatches while holding the listeners
     * lock, so register or unregister from another thread blocks until dispatch ends.
     */
    private class ForwardingListener implements IDownListener {
        /**
         * Passed to each report call so reports carry this ad's data.
         */
        private NativeAdBean bean;
        private String downloadKey;

        public ForwardingListener(NativeAdBean bean, String downloadKey) {

            this.bean = bean;
            this.downloadKey = downloadKey;
        }

        @Override
        public void onDownloadFail(DownloadModel downloadModel, Exception e) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onDownloadFail(downloadModel, e);
                    }
                }
            }
        }

        @Override
        public void onDownloadSuccess(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                // The flag lives on the model, so the finish report is sent once per model even if
                // success fires again.
                if (!downloadModel.isReportDownloadSucc) {
                    downloadModel.isReportDownloadSucc = true;
                    ReportUtils.getInstance().reportWithApi(ReportEvent.DOWNLOADED, "gs_download_finish", bean);
                }

                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onDownloadSuccess(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onDownloaded(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onDownloaded(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onInstallFail(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onInstallFail(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onInstallSuccess(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                // Same once-per-model guard, for the install report.
                if (!downloadModel.isReportInstalled) {
                    downloadModel.isReportInstalled = true;
                    ReportUtils.getInstance().reportWithApi(ReportEvent.INSTALL, "gs_install", bean);
                }

                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onInstallSuccess(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onInstalled(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onInstalled(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onInstalling(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onInstalling(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onPause(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onPause(downloadModel);
                    }
                }
            }
        }

        @Override
        public void onProgress(float progress, long total, DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onProgress(progress, total, downloadModel);
                    }
                }
            }
        }

        @Override
        public void onStart(DownloadModel downloadModel) {
            if (TextUtils.equals(downloadKey, downloadModel.downloadUrl)) {
                // isReportClick guards the DOWNLOADING report, so only the first onStart for a
                // model reports and later ones for the same model only dispatch.
                if (!downloadModel.isReportClick) {
                    downloadModel.isReportClick = true;
                    ReportUtils.getInstance().reportWithApi(ReportEvent.DOWNLOADING, "gs_downloading", bean);
                }
                synchronized (listeners) {
                    for (IDownListener listener : listeners) {
                        listener.onStart(downloadModel);
                    }
                }
            }
        }
    }
}
