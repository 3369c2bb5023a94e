/*
 * Three usage tags, each carrying its lowercase JSON string; jsonValueOf returns that string, and
 * toRecord wraps it in an AttributeValue.
 */
package unnamed;

public enum UsageTag {
    USER("user"), SYNTHETICS("synthetics"), CI_TEST("ci_test");

    private static final ReadOnlyList entries;
    public static final UsageTagCompanion Companion;
    private final String jsonValue;

    UsageTag(final String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static final String jsonValueOf(final UsageTag usageTag) {
        return usageTag.jsonValue;
    }

    public static ReadOnlyList getEntries() {
        return UsageTag.entries;
    }

    static {
        // entries and Companion are built once, when the enum class initializes, after every
        // constant already exists.
        entries = new EntriesList(values());
        Companion = new UsageTagCompanion();
    }

    public final AttributeValue toRecord() {
        return new AttributeValue(this.jsonValue);
    }
}
