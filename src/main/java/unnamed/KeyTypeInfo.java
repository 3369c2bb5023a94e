/*
 * Pairs a key type URL with an output prefix code and renders both as text.
 */
package unnamed;

public final class KeyTypeInfo extends ed0 {
    public final String typeUrl;
    public final int outputPrefixTypeCode;

    public KeyTypeInfo(String typeUrl, int outputPrefixTypeCode) {
        this.typeUrl = typeUrl;
        this.outputPrefixTypeCode = outputPrefixTypeCode;
    }

    @Override
    public String toString() {
        String outputPrefixName;

        // Codes are shifted by two: 3 gives TINK, 4 LEGACY, 5 RAW and 6 CRUNCHY, while any other
        // code, such as 2 or 7, gives UNKNOWN.
        switch (this.outputPrefixTypeCode - 2) {
            case 1:
                outputPrefixName = "TINK";
                break;
            case 2:
                outputPrefixName = "LEGACY";
                break;
            case 3:
                outputPrefixName = "RAW";
                break;
            case 4:
                outputPrefixName = "CRUNCHY";
                break;
            default:
                outputPrefixName = "UNKNOWN";
                break;
        }

        // The five pieces are passed to StringConcat.concat5 in this order.
        return StringConcat.concat5("(typeUrl=", this.typeUrl, ", outputPrefixType=", outputPrefixName, ")");
    }
}
