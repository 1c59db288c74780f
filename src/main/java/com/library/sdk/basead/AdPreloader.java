package com.library.sdk.basead;

import android.app.Activity;

import com.library.sdk.AdSdk;
import com.library.sdk.basead.config.AdConfigManager;
import com.library.sdk.basead.listener.ADLoadListener;

/** Requests, ahead of use, the native ads of every zone whose config asks for preloading. */
public class AdPreloader {
    public void preload(Activity activity, ADLoadListener<NativeBean> listener) {
        for (String zone : AdConfigManager.getInstance().getPreloadZones()) {
            AdSdk.clientZone(zone).activity(activity).requestNativeAd(listener);
        }
    }
}
