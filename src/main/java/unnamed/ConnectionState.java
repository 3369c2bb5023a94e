package unnamed;

public enum ConnectionState {

    NONE,
    CONNECTING,
    DISCONNECTING,
    CONNECTED,
    DISCONNECTED,
    ERROR;

    private static final mt3 $ENTRIES;

    static {
        // Entries follow declaration order; reordering the constants changes their ordinals.
        $ENTRIES = new nt3(values());
    }
}
