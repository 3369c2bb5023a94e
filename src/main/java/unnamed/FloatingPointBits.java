/*
 * Supplies raw IEEE bit patterns for special values and converts parsed number parts into bits, in
 * either double or float mode. Each method switches on parseMode. Mode 0 uses the double helpers
 * and Double bit conversion. Any other mode uses the float helpers and returns the 32-bit pattern
 * widened to long.
 */
package unnamed;

public final class FloatingPointBits extends l1 {
    /**
     * 0 selects double results; any other value selects float results.
     */
    public final byte parseMode;

    public FloatingPointBits(byte parseMode) {
        super();
        this.parseMode = parseMode;
    }

    @Override // unnamed.l1
    public final long f() {
        switch (this.parseMode) {
            case 0:
                return Double.doubleToRawLongBits(Double.NaN);
            default:
                return Float.floatToRawIntBits(Float.NaN);
        }
    }

    @Override // unnamed.l1
    public final long g() {
        switch (this.parseMode) {
            case 0:
                return Double.doubleToRawLongBits(Double.NEGATIVE_INFINITY);
            default:
                // Widening sign-extends the int, so float negative infinity's bits 0xFF800000
                // become the long -8388608, while float NaN's bits stay positive.
                return Float.floatToRawIntBits(Float.NEGATIVE_INFINITY);
        }
    }

    @Override // unnamed.l1
    public final long j() {
        switch (this.parseMode) {
            case 0:
                return Double.doubleToRawLongBits(Double.POSITIVE_INFINITY);
            default:
                return Float.floatToRawIntBits(Float.POSITIVE_INFINITY);
        }
    }

    @Override // unnamed.l1
    public final long m(String input, int positiveSeen, boolean hadExactLimit, long exponentValue, int fraction, boolean negativeExponent, int exponentEnd) {
        float parseFunction;
        switch (this.parseMode) {
            case 0:
                // If the fast conversion returns NaN, the input text up to the second argument
                // (exclusive) is reparsed with Double.parseDouble and that value is used instead.
                double prefixMetadataId = Delays.decimalToDouble(fraction, exponentEnd, exponentValue, hadExactLimit, negativeExponent);
                return Double.doubleToRawLongBits(Double.isNaN(prefixMetadataId) ? Double.parseDouble(input.subSequence(0, positiveSeen).toString()) : prefixMetadataId);
            default:
                // Same NaN fallback as the double branch, using Float.parseFloat on the same
                // prefix.
                parseFunction = FlowCollector2.decimalToFloat(fraction, exponentEnd, exponentValue, hadExactLimit, negativeExponent);
                float pos2 = parseFunction;
                if (Float.isNaN(pos2)) {
                    pos2 = Float.parseFloat(input.subSequence(0, positiveSeen).toString());
                }
                return Float.floatToRawIntBits(pos2);
        }
    }

    @Override // unnamed.l1
    public final long o(String input, int positiveSeen, boolean hadExactLimit, long exponentValue, int fraction, boolean negativeExponent, int exponentEnd) {
        float parseFunction;
        switch (this.parseMode) {
            case 0:
                // The hex double helper takes exponentValue first, unlike the decimal helper, so
                // arguments are reordered per helper.
                double prefixMetadataId = Delays.hexToDouble(exponentValue, fraction, exponentEnd, hadExactLimit, negativeExponent);
                return Double.doubleToRawLongBits(Double.isNaN(prefixMetadataId) ? Double.parseDouble(input.subSequence(0, positiveSeen).toString()) : prefixMetadataId);
            default:
                // The float hex helper keeps the decimal helpers' argument order, with
                // exponentValue third.
                parseFunction = FlowCollector2.hexToFloat(fraction, exponentEnd, exponentValue, hadExactLimit, negativeExponent);
                float pos2 = parseFunction;
                if (Float.isNaN(pos2)) {
                    pos2 = Float.parseFloat(input.subSequence(0, positiveSeen).toString());
                }
                return Float.floatToRawIntBits(pos2);
        }
    }
}
