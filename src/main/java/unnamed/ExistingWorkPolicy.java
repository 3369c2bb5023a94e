/*
 * Four policies for existing work, with cached entries built from values().
 */
package unnamed;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE;

    private static final EnumEntries ENTRIES = new EnumEntriesList(values());
}
