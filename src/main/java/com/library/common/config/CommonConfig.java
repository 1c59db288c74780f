package com.library.common.config;

import android.content.Context;

import com.library.common.AppEnvironment;

/** What the ad library knows of the app it runs in. */
public class CommonConfig {
    public static final AppInfo appInfo = new AppInfo();

    public static class AppInfo {
        /** The app's label. */
        public String getAppName() {
            Context context = AppEnvironment.getInstance().getContext();
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
    }
}
