// Stand-in for the toutiao (Pangle) ad SDK: the manager that makes TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    Context context;
    String appId;
    String name;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getAppId() {
        return appId;
    }

    public TTAdManager setAppId(String appId) { this.appId = appId; return this; }
    public TTAdManager setName(String name) { this.name = name; return this; }
    /**
     * These ignore their arguments and openDebugMode does nothing here, while the SDK applies each
     * setting.
     */
    public TTAdManager setTitleBarTheme(int theme) { return this; }
    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) { return this; }
    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) { return this; }
    public TTAdManager setDirectDownloadNetworkType(int... types) { return this; }
    public TTAdManager openDebugMode() { return this; }
}
