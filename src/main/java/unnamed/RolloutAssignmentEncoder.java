/*
 * Encoder that writes a rollout assignment as two fields, rolloutId and variantId, through a
 * shared singleton and static field keys.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements ValueEncoder {

    public static final RolloutAssignmentEncoder INSTANCE;
    public static final FieldKey ROLLOUT_ID;
    public static final FieldKey VARIANT_ID;

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Both arguments are cast, and the entry must also be a RolloutVariant, otherwise
        // ClassCastException.
        final RolloutEntry rolloutEntry = (RolloutEntry) o;
        final EncoderContext encoderContext = (EncoderContext) o2;
        encoderContext.add(RolloutAssignmentEncoder.ROLLOUT_ID, ((RolloutVariant) rolloutEntry).rolloutId);
        encoderContext.add(VARIANT_ID, ((RolloutVariant) rolloutEntry).variantId);
    }

    static {
        INSTANCE = new RolloutAssignmentEncoder();
        ROLLOUT_ID = FieldKey.of("rolloutId");
        VARIANT_ID = FieldKey.of("variantId");
    }
}
