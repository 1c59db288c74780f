/*
 * Returns a new DefaultCacheStore for the given Context on each call.
 */
package cache.store;

import android.content.Context;

public class CacheStoreFactory {

    public static CacheStore create(Context context) {
        return new DefaultCacheStore(context);
    }
}
