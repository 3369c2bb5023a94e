/*
 * kotlinx.serialization serializer for boolean values, shared through INSTANCE with one static
 * primitive descriptor named kotlin.Boolean; deserialize boxes what the decoder returns, and
 * serialize unboxes before calling encodeBoolean.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class BooleanSerializer implements KSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final StateTypeDescriptor descriptor = new StateTypeDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return Boolean.valueOf(decoder.t());
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Unboxing throws ClassCastException for a non-Boolean value and NullPointerException for
        // null.
        boolean booleanValue = ((Boolean) value).booleanValue();
        // Throws NullPointerException early if encoder is null.
        encoder.getClass();
        encoder.encodeBoolean(booleanValue);
    }
}
