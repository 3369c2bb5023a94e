/*
 * Lists the four coroutine start modes, with an entry list built once from values().
 */
package unnamed;

public enum CoroutineStartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    private static final EntryList ENTRIES = new EnumEntriesList(values());
}
