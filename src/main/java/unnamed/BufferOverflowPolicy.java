package unnamed;

public enum BufferOverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final ReadOnlyList entries;

    static {
        ReadOnlyList list = new nt3(values());
        entries = list;

    }
}
