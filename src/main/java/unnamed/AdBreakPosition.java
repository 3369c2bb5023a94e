/*
 * Three ad break positions, with their values kept in an entry list.
 */
package unnamed;

public enum AdBreakPosition {
    PREROLL,
    MIDROLL,
    POSTROLL;

    private static final EntryList ENTRIES = new ArrayEntryList(values());

}
