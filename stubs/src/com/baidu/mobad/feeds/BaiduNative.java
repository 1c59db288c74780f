// Stand-in for the Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): a plain placeholder ad, callbacks in the listener's order.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.Placeholder;

import java.util.Collections;
import java.util.List;

/** Feed ads: makeRequest answers one placeholder NativeResponse on the main thread. */
public class BaiduNative {
    private final Context context;
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode code);
    }

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void makeRequest(RequestParameters parameters) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(context)));
            }
        });
    }
}
