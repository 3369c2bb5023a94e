/*
 * Immutable triple that pairs an EntryKey with its AdEventHandler owner and a time value in
 * milliseconds.
 */
package unnamed;

public final class TimedEntry {

    public final EntryKey key;

    public final AdEventHandler owner;

    public final long timeMillis;

    public TimedEntry(long timeMillis, EntryKey key, AdEventHandler adEventHandler) {
        this.timeMillis = timeMillis;
        this.key = key;
        this.owner = adEventHandler;
    }
}
