/*
 * Lists four visibility states, each paired with a lowercase string value.
 */
package unnamed;

public enum VisibilityState {
    Enabled("enabled"),
    Disabled("disabled"),
    Hidden("hidden"),
    Unknown("unknown");

    private final String stringValue;
    /**
     * Built once from values() when the class loads and returned as-is by getEntries.
     */
    private static final ReadOnlyList $ENTRIES = new EnumValuesList(values());

    private VisibilityState(String stringValue) {
        this.stringValue = stringValue;
    }

    public static ReadOnlyList getEntries() {
        return $ENTRIES;
    }

    public final String getStringValue() {
        return stringValue;
    }
}
