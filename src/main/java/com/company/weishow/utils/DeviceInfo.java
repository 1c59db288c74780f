package com.company.weishow.utils;

import android.content.Context;
import android.os.Build;

/** The device facts the ad-controller request sends. */
public class DeviceInfo {

    /** The install's id: the phone's IMEI needs a permission the app does not ask for. */
    public static String getImei(Context context) {
        return AppConfig.getDeviceId(context);
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
}
