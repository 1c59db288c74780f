// Stand-in for the toutiao (Pangle) ad SDK: the newer entry point (init + getAdManager).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        MANAGER.context = context.getApplicationContext();
        MANAGER.setAppId(config.appId).setName(config.appName);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
