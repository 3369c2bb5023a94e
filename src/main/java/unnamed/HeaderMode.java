/*
 * Two header modes; entries wraps values() once as a read-only list.
 */
package unnamed;

public enum HeaderMode {
    DEFAULT_HEADERS,
    CUSTOM;

    private static final ReadOnlyList entries = new EnumEntriesList(values());

}
