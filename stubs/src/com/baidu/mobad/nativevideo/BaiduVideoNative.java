// Stand-in for the Baidu ad SDK's native video ad request (com.baidu.mobad.nativevideo): a plain stand-in that
// answers a request for a non-empty place id with one placeholder ad, and an empty place id with the error callback.
package com.baidu.mobad.nativevideo;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;

import java.util.Collections;
import java.util.List;

public class BaiduVideoNative {

    public interface BaiduVideoNetworkListener {
        void onAdLoad(List<BaiduVideoResponse> list);

        void onAdFail(NativeErrorCode errorCode);
    }

    private final String placeId;
    private final BaiduVideoNetworkListener listener;

    public BaiduVideoNative(Activity activity, String placeId, BaiduVideoNetworkListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        if (TextUtils.isEmpty(placeId)) {
            listener.onAdFail(NativeErrorCode.LOAD_AD_FAILED);
        } else {
            listener.onAdLoad(Collections.singletonList(new BaiduVideoResponse()));
        }
    }
}
