package lib.cache.core;

/**
 * What the cache store keeps for one cached file: the source URL and the length of the whole file.
 */
public class CacheEntry {

    public String url;
    public long length;

    public CacheEntry(String url, long length) {
        this.url = url;
        this.length = length;
    }
}
