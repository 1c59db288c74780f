package com.library.common.utils;

/** The ad library's settings: the app id given to {@link com.library.sdk.AdSdk#init}. */
public class AppConfig {
    /** Intent extra that carries a NativeAdBean to the download service. */
    public static final String KEY_NATIVE_AD = "native_ad";
    private static String appId;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
