/*
 * Declares ten callbacks, each given the DownloadModel concerned, that an implementer receives for
 * one download's stages. Only onProgress carries extra data (a float progress and a long total),
 * and only onDownloadFail carries the Exception that ended the download.
 */
package com.library.sdk.downloadutil.helper;

import com.library.sdk.downloadutil.bean.DownloadModel;

/** A download's course: start, progress, pause or failure, success (or found already downloaded), install. */
public interface IDownListener {
    void onStart(DownloadModel downloadModel);

    void onProgress(float progress, long total, DownloadModel downloadModel);

    void onPause(DownloadModel downloadModel);

    void onDownloadFail(DownloadModel downloadModel, Exception e);

    void onDownloadSuccess(DownloadModel downloadModel);

    void onDownloaded(DownloadModel downloadModel);

    void onInstalling(DownloadModel downloadModel);

    void onInstallFail(DownloadModel downloadModel);

    void onInstallSuccess(DownloadModel downloadModel);

    void onInstalled(DownloadModel downloadModel);
}
