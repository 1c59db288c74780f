// Stand-in for the share library's AppShareManager (com.color.distancedays.sharelib): keeps the application.
package com.color.distancedays.sharelib.manager;

import android.app.Application;

public class AppShareManager {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
