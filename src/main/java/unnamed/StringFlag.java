/*
 * String flag with a fixed default and a volatile cached value. The overridden hooks return the
 * default, pass a given string through unchanged, cast values to String, and read or write the
 * cache.
 */
package unnamed;

public final class StringFlag extends com.google.android.gms.internal.measurement.d {

    public final String defaultValue;
    /**
     * volatile so a value stored through e on one thread is visible to d on another.
     */
    public volatile String cachedValue;

    public StringFlag(String key, ServiceHolder facade, String defaultValue) {
        super(key, facade);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object a() {
        return this.defaultValue;
    }

    @Override
    public final Object b(String jsonValue) {
        return jsonValue;
    }

    @Override
    public final Object c(Object value) {
        // A non-String value throws ClassCastException; null passes through unchanged.
        return (String) value;
    }

    @Override
    public final Object d() {
        return this.cachedValue;
    }

    @Override
    public final void e(Object value) {
        this.cachedValue = (String) value;
    }
}
