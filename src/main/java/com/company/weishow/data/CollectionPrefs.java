package com.company.weishow.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * What the app keeps of the user's collection: the last collected-ids answer ("cache_collectionids"; emptied when a
 * collection changes, which asks for a new fetch) and the ids canceled since ("cache_deletecollectionids",
 * "@"-joined, read by the video list to show them uncollected).
 */
public class CollectionPrefs {
    private static final String KEY_COLLECTION = "cache_collectionids";
    private static final String KEY_DELETED = "cache_deletecollectionids";

    public static boolean needsRefresh(Context context) {
        return TextUtils.isEmpty(CacheStore.getString(context, KEY_COLLECTION));
    }

    public static void saveCollectionJson(Context context, String json) {
        CacheStore.putString(context, KEY_COLLECTION, json);
    }

    public static void setCollectIds(Context context, String json) {
        saveCollectionJson(context, json);
    }

    /** Adds one id or an "@"-joined list of ids to the canceled ones. */
    public static void removeCollectIds(Context context, String ids) {
        String deleted = CacheStore.getString(context, KEY_DELETED);
        CacheStore.putString(context, KEY_DELETED, TextUtils.isEmpty(deleted) ? ids : deleted + "@" + ids);
    }

    public static void saveCanceledVideoId(Context context, String videoId) {
        removeCollectIds(context, videoId);
    }
}
