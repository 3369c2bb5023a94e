/*
 * Immutable bundle of a Collector, SharingScope, StartPolicy and initial-value NodeFactory. The
 * constructor null-checks only initialValue, and every instance shares the two static key objects.
 */
package unnamed;

public final class CollectorConfig {
    public static final LockKey DEFAULT_LOCK_KEY = new LockKey((byte) 26);
    public static final SharedServices DEFAULT_UNLOCK_KEY = new SharedServices((byte) 26);
    public final Collector collector;
    public final SharingScope sharingScope;
    public final StartPolicy startPolicy;
    public final NodeFactory initialValue;

    public CollectorConfig(Collector collector, SharingScope sharingScope, StartPolicy startPolicy, NodeFactory initialValue) {
        initialValue.getClass();
        this.collector = collector;
        this.sharingScope = sharingScope;
        this.startPolicy = startPolicy;
        this.initialValue = initialValue;
    }
}
