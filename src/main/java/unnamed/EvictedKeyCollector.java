/*
 * An LRU cache of Integer keys and CachedEntry values. Each key pushed out for space is appended
 * to its owner's evictedKeys list.
 */
package unnamed;

import android.util.LruCache;

import java.util.ArrayList;

public final class EvictedKeyCollector extends LruCache {
  public final CacheOwner owner;

  public EvictedKeyCollector(CacheOwner owner) {
    // With default sizing, each entry counts as one, so at most 20 entries are kept.
    super(20);
    this.owner = owner;
  }

  @Override
  public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    Integer evictedKey = (Integer) key;
    CachedEntry oldEntry = (CachedEntry) oldValue;
    CachedEntry newEntry = (CachedEntry) newValue;
    // Explicit removals and replacements are not recorded.
    if (!evicted) {
      return;
    }

    ArrayList evictedKeys = (ArrayList) this.owner.evictedKeys;
    EmptyObjectArrays.checkNotNull(evictedKeys);
    evictedKeys.add(evictedKey);
  }
}
