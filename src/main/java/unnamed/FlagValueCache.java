/*
 * Returns a flag value, preferring a caller-supplied non-null value, then a value freshly loaded
 * from valueSource, then the default. When ResponseMetadata.instance is set, a call from a worker
 * thread first reloads cachedValue for every flag in FlagRegistry.registered, writing each under
 * REFRESH_LOCK. A main-thread call skips loading and returns the cached value, or the default when
 * the cache is null. REFRESH_LOCK is static, so all instances share it.
 */
package unnamed;

import java.util.List;

public final class FlagValueCache {
    public static final Object REFRESH_LOCK = new Object();
    public final Object cacheLock = new Object();
    public final Object defaultValue;
    public final String flagName;
    public final ErrorHandler2 valueSource;
    public volatile Object cachedValue = null;

    public FlagValueCache(String flagName, Object defaultValue, ErrorHandler2 valueSource) {
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.valueSource = valueSource;
    }

    public final Object getValue(Object value) {
        synchronized (this.cacheLock) {
        }

        if (value != null) {
            return value;
        } else {
            // Without a ResponseMetadata instance, the default is returned without touching the
            // cache or the source.
            if (ResponseMetadata.instance == null) {
                return this.defaultValue;
            } else {
                synchronized (REFRESH_LOCK) {
                    // Main-thread calls never load. They read whatever the last refresh stored,
                    // and fall back to the default when it stored null or no refresh has run.
                    if (ThreadChecks.isMainThread()) {
                        return this.cachedValue == null ? this.defaultValue : this.cachedValue;
                    }
                }
                try {
                    // During the refresh pass, a flag with no source, or whose load throws
                    // IllegalStateException, gets null cached, so its next main-thread read yields
                    // its default. A SecurityException stops the pass, leaving later flags
                    // unrefreshed.
                    for (FlagValueCache flag : (List<FlagValueCache>) FlagRegistry.registered) {
                        if (ThreadChecks.isMainThread()) {
                            throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                        }

                        Object refreshed = null;

                        try {
                            ErrorHandler2 valueSource = flag.valueSource;
                            if (valueSource != null) {
                                refreshed = valueSource.load();
                            }
                        } catch (IllegalStateException ignored) {
                        }
                        synchronized (REFRESH_LOCK) {
                            flag.cachedValue = refreshed;
                        }
                    }
                } catch (SecurityException ignored) {
                }

                // After the refresh, this flag's value is loaded again rather than read from
                // cachedValue. A SecurityException or IllegalStateException here falls through to
                // the default.
                ErrorHandler2 valueSource = this.valueSource;
                if (valueSource != null) {
                    try {
                        return valueSource.load();
                    } catch (SecurityException | IllegalStateException ignored) {
                    }
                }

                return this.defaultValue;
            }
        }
    }
}
