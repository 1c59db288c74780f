/*
 * Captures the device model and Android id once, in from, into an immutable value.
 */
package app.module.weishow.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's model and Android id.
 */
public class DeviceInfo {

    private final String model;
    private final String androidId;

    private DeviceInfo(String model, String androidId) {
        this.model = model;
        this.androidId = androidId;
    }

    public static DeviceInfo from(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id is stored as "", so getAndroidId never returns null.
        return new DeviceInfo(Build.MODEL, androidId == null ? "" : androidId);
    }

    public String getModel() {
        return model;
    }

    public String getAndroidId() {
        return androidId;
    }
}
