/*
 * Serializable holder of a single cache strategy, with a shared DEFAULT that uses HEURISTIC.
 */
package unnamed;

import java.io.Serializable;

public final class CacheConfig implements Serializable {

    public static final CacheConfig DEFAULT;
    public final CacheStrategy strategy;

    public CacheConfig(final CacheStrategy strategy) {
        this.strategy = strategy;
    }

    static {
        DEFAULT = new CacheConfig(CacheStrategy.HEURISTIC);
    }
}
