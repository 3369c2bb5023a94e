/*
 * Stamps a value and its source with a creation time and a lifetime taken from remote config.
 */
package unnamed;

public final class ExpiringValue {
    public final Object value;
    public final ConfigSource source;
    public final long createdAt;
    public final long ttl;

    public ExpiringValue(Object value, ConfigSource source){
        this.value = value;
        this.source = source;
        // Rejects a null source with NullPointerException.
        source.getClass();
        this.createdAt = System.currentTimeMillis();
        ConfigKey param = ConfigKeys.VALUE_TTL_SECONDS;
        // Converts seconds to milliseconds, so a configured 30 gives 30000; a null entry fails on
        // unboxing.
        this.ttl = (Long) RemoteConfigHolder.instance.store.get(param) * 1000L;
    }
}
