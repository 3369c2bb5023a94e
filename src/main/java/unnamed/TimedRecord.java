/*
 * Key-value record with a timestamp, persistence flag, expiry and size. Only dirty can change
 * after construction, and it starts false.
 */
package unnamed;

public final class TimedRecord {
    public final boolean persistent;
    public final long expiry;
    public final long size;
    public final String key;
    public final long timestamp;
    public final String value;
    public boolean dirty;

    public TimedRecord(final String key, final String value, long timestamp, final boolean persistent, final long expiry, final long size) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        dirty = false;
        this.persistent = persistent;
        this.expiry = expiry;
        this.size = size;
    }

    /**
     * Takes the timestamp first, unlike the full constructor, and sets persistent false and both
     * expiry and size to 0.
     */
    public TimedRecord(final long timestamp, final String key, final String value) {
        this(key, value, timestamp, false, 0L, 0L);
    }
}
