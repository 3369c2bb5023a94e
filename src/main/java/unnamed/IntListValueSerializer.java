/*
 * Converts IntListValue to and from a kotlinx.serialization structure with one required element,
 * "value", at index 0. The serializer for that element is the list serializer taken from
 * IntListValue's lazily resolved childSerializers. One static descriptor, built once, is shared by
 * serialize, deserialize and getDescriptor.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class IntListValueSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so INSTANCE is already set when the block passes it to the
     * descriptor.
     */
    public static final IntListValueSerializer INSTANCE = new IntListValueSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) IntListValue.childSerializers[0].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialdesc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialdesc);
        LazySerializer[] childSerializers = IntListValue.childSerializers;
        boolean decoding = true;
        int seenMask = 0;
        List list = null;
        while (decoding) {
            // The loop reads element indices until the decoder returns -1. Index 0 decodes the
            // list, passing the previous value in so a repeated element can be merged, and sets
            // bit 0 of seenMask. Any other index throws.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialdesc);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    list = (List) beginStructure.decodeSerializableElement(serialdesc, 0, (DeserializationStrategy) childSerializers[0].getValue(), list);
                    seenMask = 1;
                } else {
                    SerializationErrors.throwUnknownIndex(decodeElementIndex);
                    return null;
                }
            } else {
                decoding = false;
            }
        }
        beginStructure.endStructure(serialdesc);
        // seenMask is still 0 when the input has no "value" element, and that mask goes to the
        // IntListValue constructor along with a null list.
        return new IntListValue(seenMask, list);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        IntListValue set = (IntListValue) object;
        // Both getClass() calls throw NullPointerException for a null encoder or value before any
        // structure is started.
        encoder.getClass();
        set.getClass();
        SerialDescriptor serialdesc = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialdesc);
        beginStructure.encodeSerializableElement(serialdesc, 0, (SerializationStrategy) IntListValue.childSerializers[0].getValue(), set.value);
        beginStructure.endStructure(serialdesc);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return CommonUtils.EMPTY_SERIALIZERS;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "androidx.savedstate.serialization.serializers.IntListValue", INSTANCE, 1);
        // false marks "value" as not optional, so decoding treats it as a required element.
        pluginGeneratedSerialDescriptor.addElement("value", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
