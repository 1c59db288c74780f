/*
 * Holds one downloadable app as the server lists it. All six fields are kept as text and read
 * through plain getters.
 */
package com.android.reward.bean;

/** An app offered by the download task, as the server lists it. */
public class DownloadBean {
    public String appName;
    public String appIcon;
    public String appDownLink;
    public String appSize;
    public String appState;
    public String packageName;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppDownLink() {
        return appDownLink;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getAppState() {
        return appState;
    }

    public String getPackageName() {
        return packageName;
    }
}
