/*
 * Six attribute kinds, each holding a fixed lowercase string that jsonValueOf returns and
 * toAttributeValue wraps in a new AttributeValue on every call.
 */
package unnamed;

public enum AttributeType {
    CUSTOM_ATTRIBUTE("custom_attribute"),
    MASK_PLACEHOLDER("mask_placeholder"),
    STANDARD_ATTRIBUTE("standard_attribute"),
    TEXT_CONTENT("text_content"),
    MASK_DISALLOWED("mask_disallowed"),
    BLANK("blank");

    private final String jsonValue;
    /**
     * Built once from values(), so getEntries hands every caller the same list in declaration
     * order.
     */
    private static final ReadOnlyList ENTRIES = new EnumEntriesList(values());
    public static final AttributeTypeCompanion Companion = new AttributeTypeCompanion();

    AttributeType(String str) {
        this.jsonValue = str;
    }

    public static final String jsonValueOf(AttributeType type) {
        return type.jsonValue;
    }

    public final AttributeValue toAttributeValue() {
        return new AttributeValue(jsonValue);
    }

    public static ReadOnlyList getEntries() {
        return ENTRIES;
    }
}
