/*
 * Accepts files while the cache total stays within maxSize and ignores the file count. For
 * example, with maxSize 100 a curSize of 100 is accepted and 101 is rejected. A maxSize of zero or
 * less makes the constructor throw IllegalArgumentException.
 */
package disk.cache;

import java.io.File;

/**
 * 按最大缓存大小限制的限制器
 */
public class MaxSizeLimiter extends CacheLimiter {

    public final long maxSize;

    /**
     * Creates limiter.
     *
     * @param maxSize Maximum cache size
     *
     */
    public MaxSizeLimiter(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file, long curSize, int curTotalFileCount) {
        if (curSize <= maxSize) {
            return true;
        }
        //超过最大大小
        return false;
    }


}
