/*
 * Three masking modes, each tied to the lowercase string used on the wire; toWireValue wraps that
 * string in an AttributeValue, and getJsonValue returns it for a given mode.
 */
package unnamed;

public enum InputMaskMode {
    ALLOW("allow"),
    MASK("mask"),
    MASK_USER_INPUT("mask-user-input");

    public static final PrivacyV2Companion Companion = new PrivacyV2Companion();
    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
    private final String jsonValue;

    InputMaskMode(String str) {
        this.jsonValue = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final String getJsonValue(InputMaskMode mode) {
        return mode.jsonValue;
    }

    public final AttributeValue toWireValue() {
        return new AttributeValue(this.jsonValue);
    }
}
