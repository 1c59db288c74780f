/*
 * Stores cache entries as Gson JSON strings, one per key, in a private preferences file, and reads
 * them back into CacheEntry objects.
 */
package cache.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import lib.cache.core.CacheEntry;

/**
 * Keeps each entry as JSON in the app's "cache_store" preferences.
 */
public class DefaultCacheStore implements CacheStore {

    public final SharedPreferences prefs;

    public DefaultCacheStore(Context context) {
        prefs = context.getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    @Override
    public CacheEntry get(String key) {
        // A key that was never written yields null here, so get returns null rather than an empty
        // entry.
        String json = prefs.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, CacheEntry.class);
    }

    @Override
    public void put(String key, CacheEntry entry) {
        prefs.edit().putString(key, new Gson().toJson(entry)).apply();
    }
}
