package unnamed;

import java.util.LinkedHashMap;

/**
 * Guards the timestamp and the cached entries of a cache with a single lock.
 */
public final class SynchronizedCacheHolder implements CacheHandle {

    public final CacheConfig2 holder;
    public final BitmapCacheBuilder cache;
    public final Object lock = new Object();

    public SynchronizedCacheHolder(CacheConfig2 cacheHolder, BitmapCacheBuilder cache2) {
        this.holder = cacheHolder;
        this.cache = cache2;
    }

    /**
     * Clears the cache.
     */
    public final void clearCache() {
        synchronized (this.lock) {
            // Forcefully mark the cache as expired and clear all stored entries
            TimestampState apiCallback = (TimestampState) this.holder.timestampState;
            apiCallback.update(-1L);
            this.cache.count = 0;
            ((LinkedHashMap) this.cache.entries).clear();
        }
    }

    /**
     * Sets the cache timestamp.
     */
    public final void setCacheTimestamp(long timestamp) {
        synchronized (this.lock) {
            TimestampState apiCallback = (TimestampState) this.holder.timestampState;
            apiCallback.lastValue = timestamp;
            apiCallback.update(timestamp);
        }
    }
}
