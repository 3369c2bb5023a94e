/*
 * Two load modes, general and fallback, with an entries list built from values().
 */
package unnamed;

public enum LoadMode {
    GENERAL,
    FALLBACK;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    LoadMode() {}
}
