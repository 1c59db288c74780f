/*
 * Reads and writes strings in one private preferences file. Beans are stored as Gson JSON under a
 * key and read back through Json.parse. Several public methods are second names for the same read
 * or write.
 */
package com.company.weishow.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.beans.InputHistoryListBean;
import com.company.weishow.beans.RedPacketBean;

/** The app's small local store: strings and beans (as JSON) by key, in one SharedPreferences file. */
public class CacheStore {
    private static final String PREFS = "cache_store";

    private static SharedPreferences prefs(Context context) {
        // Using the application context means any Context reaches the same file and no Activity is
        // kept.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, never null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk before returning, on the caller's thread.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        // A missing key or unparsable text gives null rather than an exception.
        return Json.parse(getString(context, key), type);
    }

    /** A null bean removes the key. */
    private static void write(Context context, String key, Object bean) {
        // A null bean is stored as an empty string, which read then returns as null.
        putString(context, key, bean == null ? "" : Json.GSON.toJson(bean));
    }

    public static AdControllerBean getAdController(Context context, String key) {
        return read(context, key, AdControllerBean.class);
    }

    /**
     * Same read as getAdController.
     */
    public static AdControllerBean readAdController(Context context, String key) {
        return getAdController(context, key);
    }

    public static AdControllerChangeBean getAdControllerChange(Context context, String key) {
        return read(context, key, AdControllerChangeBean.class);
    }

    /**
     * Same read as getAdControllerChange.
     */
    public static AdControllerChangeBean readAdControllerChange(Context context, String key) {
        return getAdControllerChange(context, key);
    }

    public static void saveAdControllerChange(Context context, String key, AdControllerChangeBean bean) {
        write(context, key, bean);
    }

    /**
     * Same write as saveAdControllerChange; the overloads pick the bean type.
     */
    public static void save(Context context, String key, AdControllerChangeBean bean) {
        write(context, key, bean);
    }

    public static void save(Context context, String key, AdControllerBean bean) {
        write(context, key, bean);
    }

    public static RedPacketBean getRedPacket(Context context, String key) {
        return read(context, key, RedPacketBean.class);
    }

    public static InputHistoryListBean loadInputHistory(Context context, String key) {
        return read(context, key, InputHistoryListBean.class);
    }

    public static void saveInputHistory(Context context, String key, InputHistoryListBean bean) {
        write(context, key, bean);
    }
}
