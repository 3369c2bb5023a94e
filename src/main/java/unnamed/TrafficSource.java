/*
 * Three traffic source constants, each paired with a lowercase string. toPayload wraps that string
 * in a StringValue, and jsonValueOf returns it for a given constant.
 */
package unnamed;

public enum TrafficSource {
    USER("user"),
    SYNTHETICS("synthetics"),
    CI_TEST("ci_test");

    private static final ReadOnlyList entries = new EnumEntriesList(values());
    public static final TrafficSourceCompanion Companion = new TrafficSourceCompanion();
    private final String jsonValue;

    TrafficSource(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static final String jsonValueOf(TrafficSource source) {
        return source.jsonValue;
    }

    public static ReadOnlyList getEntries() {
        return entries;
    }

    public final StringValue toPayload() {
        return new StringValue(this.jsonValue);
    }
}
