package com.library.sdk.downloadutil.bean;

/** One download: the link it fetches, the ad link it came from, and which reports went out. */
public class DownloadModel {
    public String downloadUrl;
    public String ad_url;
    public String pkgName;
    public boolean isReportClick;
    public boolean isReportDownloadSucc;
    public boolean isReportInstalled;
}
