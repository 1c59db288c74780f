package com.ralterix.library.callback;

import com.ralterix.library.model.PluginBean;

/** Progress of one download by UpgradeManager, told on the download thread. */
public interface DownloadCallback {
    /** type, the upgrade's version code, the local file, the plugin (null for the app itself). */
    void onDownloadFinished(int type, int code, String localPath, PluginBean plugin);

    /** the download URL, the bytes read so far, the percent done. */
    void onProgress(String url, int bytes, int percent);

    void onDownloadFailed(int type, String message);
}
