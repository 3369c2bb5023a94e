/*
 * Three HTTP client engines; $ENTRIES wraps values() to supply an entries list.
 */
package unnamed;

public enum HttpEngine {
    CRONET,
    OKHTTP,
    LEGACY_OKHTTP;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    HttpEngine() {}
}
