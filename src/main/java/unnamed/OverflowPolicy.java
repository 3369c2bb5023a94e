package unnamed;

/**
 * The names say whether the oldest or the newest element is dropped on overflow.
 */
public enum OverflowPolicy {
    DROP_OLDEST,
    IGNORE_NEWEST;

    private static final mt3 $ENTRIES = new nt3(values());
}
