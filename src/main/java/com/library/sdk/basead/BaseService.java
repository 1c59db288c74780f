/*
 * Runs as an unbound Android service that downloads the apps of native ads, started with a
 * NativeAdBean parceled under AppConfig.KEY_NATIVE_AD. Each start queues the ad unless its
 * download URL is already queued or running, then tries to start one download, with at most three
 * running at once. It registers with DownManager for the service's lifetime, and the
 * download-ended callbacks free a slot and start the next queued ad. Ads whose provider is "tad"
 * and whose optional click is "mapdown" first fetch their real download link over HTTP.
 */
package com.library.sdk.basead;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.library.common.HttpHelper;
import com.library.common.http.callback.StringCallback;
import com.library.common.utils.AppConfig;
import com.library.sdk.downloadutil.DownManager;
import com.library.sdk.downloadutil.bean.DownloadModel;
import com.library.sdk.downloadutil.helper.IDownListener;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Call;

import org.json.JSONObject;

public class BaseService extends Service implements IDownListener {

    private Queue<NativeAdBean> pendingQueue = new ConcurrentLinkedQueue<>();

    /**
     * Keyed by the at_download_url the ad was queued with; its size is the number of busy slots.
     */
    private Map<String, NativeAdBean> runningAds = new ConcurrentHashMap<>();

    /**
     * Holds download URLs that are queued or running. Removing a URL in removeDownload lets the
     * same URL be requested again.
     */
    private Set<String> urlSet = new CopyOnWriteArraySet<>();

    private final int maxConcurrent = 3;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        DownManager.getInstance().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        DownManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        NativeAdBean ad = intent.getParcelableExtra(AppConfig.KEY_NATIVE_AD);
        if (ad == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String strUrl = ad.at_download_url;
        if (strUrl == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Set.add returns false for a URL already present, so a repeated start for the same
        // download is dropped, though startNextDownload still runs.
        if (urlSet.add(strUrl)) {
            pendingQueue.add(ad);
        }

        startNextDownload();

        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Starts at most one ad per call, and only while fewer than three are running. Example: with
     * three running, a fourth ad stays queued until a download-ended callback calls
     * removeDownload, which frees a slot and polls it.
     */
    private void startNextDownload() {
        if (runningAds.size() < maxConcurrent) {
            NativeAdBean ad = pendingQueue.poll();
            if (ad != null) {
                if (!runningAds.containsKey(ad.at_download_url)) {
                    runningAds.put(ad.at_download_url, ad);
                }
                handleAd(ad);
            }
        }
    }

    private void handleAd(NativeAdBean ad) {
        // tad 的 mapdown 点击需先请求真实下载地址
        if (TextUtils.equals(ad.getProvider(), "tad") && TextUtils.equals(ad.getOptional_click(), "mapdown")) {
            String strUrl = null;
            try {
                strUrl = ad.encodeUrlParams(ad.at_download_url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpHelper.get(strUrl, true).execute(new StringCallback() {
                @Override
                public void onResponse(String result, int id) {
                    // Expects a JSON body whose data object holds clickid and dstlink; the fsname
                    // query value of dstlink becomes the package name. Any parse failure,
                    // including a dstlink with no query, lands in the catch and frees the slot.
                    try {
                        JSONObject answer = new JSONObject(result);
                        JSONObject data = answer.getJSONObject("data");
                        ad.clickId = data.getString("clickid");
                        String dstlink = data.getString("dstlink");
                        URL url = new URL(dstlink);
                        String query = url.getQuery();
                        String[] split = query.split("&");
                        for (String s : split) {
                            if (s.startsWith("fsname=")) {
                                ad.at_pgname = s.replace("fsname=", "");
                            }
                        }
                        // The file is fetched from dstlink, but the slot stays keyed by the
                        // original at_download_url.
                        startDownload(dstlink, ad);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.w("TAD", "tad url download error:" + e.getMessage());
                        removeDownload(ad.at_download_url);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.w("TAD", "tad url download error:" + e.getMessage());
                    removeDownload(ad.at_download_url);
                }
            });
        } else {
            startDownload(ad.at_download_url, ad);
        }
    }

    /**
     * Frees the slot and the URL, then starts the next queued ad. The tad error paths and the
     * fail, downloaded and success callbacks all come here.
     */
    private void removeDownload(String downloadUrl) {
        if (runningAds.containsKey(downloadUrl)) {
            runningAds.remove(downloadUrl);
        }
        urlSet.remove(downloadUrl);
        startNextDownload();
    }

    private void startDownload(String url, NativeAdBean bean) {
        DownManager.getInstance().download(url, bean);
    }

    @Override
    public void onStart(DownloadModel downloadModel) {

    }

    @Override
    public void onProgress(float progress, long total, DownloadModel downloadModel) {

    }

    @Override
    public void onInstalled(DownloadModel downloadModel) {

    }

    @Override
    public void onInstalling(DownloadModel downloadModel) {

    }

    @Override
    public void onPause(DownloadModel downloadModel) {

    }

    @Override
    public void onDownloadFail(DownloadModel downloadModel, Exception e) {
        // The download-ended callbacks key on downloadModel.ad_url, so it must match the
        // at_download_url the ad was queued under for its slot to be freed.
        removeDownload(downloadModel.ad_url);
    }

    @Override
    public void onInstallFail(DownloadModel downloadModel) {

    }

    @Override
    public void onDownloaded(DownloadModel downloadModel) {
        removeDownload(downloadModel.ad_url);
    }

    @Override
    public void onInstallSuccess(DownloadModel downloadModel) {

    }

    @Override
    public void onDownloadSuccess(DownloadModel downloadModel) {
        removeDownload(downloadModel.ad_url);
    }


}
