/*
 * Lifecycle states of a DownloadTask; a failed or paused download goes back to INIT.
 */
package com.library.sdk.downloadutil.helper;

public enum DownLoadStatus {
    INIT, DOWNLOADING, DOWNLOADED, INSTALLED
}
