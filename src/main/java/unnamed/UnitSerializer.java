/*
 * kotlinx.serialization serializer for Unit that delegates to a Route2 named "kotlin.Unit" holding
 * Unit.INSTANCE. deserialize runs the delegate against the decoder but returns Unit.INSTANCE
 * whatever the delegate yields. serialize null-checks its arguments before delegating.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UnitSerializer implements KSerializer {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final Route2 delegate = new Route2("kotlin.Unit", Unit.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        this.delegate.deserialize(decoder);
        return Unit.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast throws ClassCastException for a non-Unit value, and the getClass calls reject a
        // null encoder or value.
        Unit unit = (Unit) value;
        encoder.getClass();
        unit.getClass();
        this.delegate.serialize(encoder, unit);
    }
}
