package com.company.weishow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.net.Servers;

/** The app server's address (through the server setting, app.net.Servers) and this install's user id. */
public class AppConfig {
    private static final String BASE_URL = "https://api.example";
    private static final String PREFS = "app_config";
    private static final String KEY_USER_ID = "user_id";

    public static String getBaseUrl(Context context) {
        return Servers.url(BASE_URL);
    }

    /** A random UUID made on first use and kept, so one install is one user. */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).commit();
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getUserId(context);
    }

    public static String getUniqueId(Context context) {
        return getUserId(context);
    }
}
