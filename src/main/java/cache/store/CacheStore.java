/*
 * Reads and writes cache entries by string key through get and put.
 */
package cache.store;

import lib.cache.core.CacheEntry;

public interface CacheStore {

    CacheEntry get(String key);

    void put(String key, CacheEntry entry);
}
