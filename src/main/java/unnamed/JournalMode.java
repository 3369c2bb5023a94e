/*
 * Three journal mode constants, with their entries held in a read-only list built from values().
 */
package unnamed;

public enum JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING;

    private static final ReadOnlyList $ENTRIES = new EnumEntriesList(values());

    JournalMode() {
    }
}
