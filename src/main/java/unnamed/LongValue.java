/*
 * Wraps one long as a serializable payload whose equality, hash and text form depend only on that
 * value. One constructor is for direct use; the other is for decoding and rejects input where
 * "value" was never seen.
 */
package unnamed;

@Serializable2
public final class LongValue implements Payload {
    public static final LongValueCompanion Companion;
    public final long value;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LongValue)) {
            return false;
        }
        LongValue lv = (LongValue) other;
        return this.value == lv.value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LongValue(value=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

    public LongValue(int seenMask, long value) {
        // Bit 0 of seenMask records that "value" was decoded. With seenMask 0 the constructor
        // never completes normally, while seenMask 1 stores value.
        if ((seenMask & 1) == 0) {
            MissingFieldHelper.throwMissingField(seenMask, 1, LongValueSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.value = value;
        }
    }

    public LongValue(long value) {
        this.value = value;
    }

    static {
        Companion = new LongValueCompanion();
    }
}
