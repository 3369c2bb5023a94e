/*
 * Converts AppRatingModel to and from kotlinx.serialization formats using a three-element
 * descriptor built once in the static block. deserialize reads elements in whatever order the
 * decoder reports them and records which ones appeared in a bit mask that it passes to the model
 * constructor. serialize always writes all three elements in index order, nulls included.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AppRatingModelSerializer implements GeneratedSerializer {
    public static final AppRatingModelSerializer INSTANCE = new AppRatingModelSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor's element indices 0 to 2, because each child
        // serializer pairs with the element at the same position.
        return new KSerializer[]{BuiltinSerializers.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializers.getNullable(IntSerializer.INSTANCE), BuiltinSerializers.getNullable(AppRatingActionSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // The third argument is the element count, so an added element must raise it too; each
        // addElement passes false, marking the element as not optional.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.AppRatingModel", INSTANCE, 3);
        serialDescriptor.addElement("enabled", false);
        serialDescriptor.addElement("minutes_between_requests", false);
        serialDescriptor.addElement("actions", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        Boolean enabled = null;
        boolean reading = true;
        // Bits 1, 2 and 4 are set when elements 0, 1 and 2 are read, so input carrying only
        // enabled and actions gives a mask of 1 | 4 = 5.
        int mask = 0;
        Integer minutesBetweenRequests = null;
        AppRatingAction actions = null;
        while (reading) {
            int index = composite.decodeElementIndex(desc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                enabled = (Boolean) composite.decodeNullableSerializableElement(desc, 0, BooleanSerializer.INSTANCE, enabled);
                mask |= 1;
            } else if (index == 1) {
                minutesBetweenRequests = (Integer) composite.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, minutesBetweenRequests);
                mask |= 2;
            } else if (index != 2) {
                // An index outside 0 to 2 goes to throwUnknownIndex; the return null is reached
                // only if that call returns.
                SerializationErrors.throwUnknownIndex(index);
                return null;
            } else {
                actions = (AppRatingAction) composite.decodeNullableSerializableElement(desc, 2, AppRatingActionSerializer.INSTANCE, actions);
                mask |= 4;
            }
        }
        composite.endStructure(desc);
        return new AppRatingModel(mask, enabled, minutesBetweenRequests, actions);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AppRatingModel value = (AppRatingModel) obj;
        // getClass runs only for its side effect: it throws NullPointerException when the encoder
        // or the value is null, before anything is written.
        encoder.getClass();
        value.getClass();
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        composite.encodeNullableSerializableElement(desc, 0, BooleanSerializer.INSTANCE, value.enabled);
        composite.encodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, value.minutesBetweenRequests);
        composite.encodeNullableSerializableElement(desc, 2, AppRatingActionSerializer.INSTANCE, value.actions);
        composite.endStructure(desc);
    }
}
