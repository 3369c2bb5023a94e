/*
 * Encodes and decodes a CharSequenceArrayValue as a structure with one required element, "value",
 * holding a String array. Both directions use the serializer stored in slot 0 of
 * CharSequenceArrayValue.serializers, read lazily through getValue, and the shared descriptor
 * built once in the static block.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/* Generated serializer for CharSequenceArrayValue. */
public final class CharSequenceArrayValueSerializer implements GeneratedSerializer {

    public static final CharSequenceArrayValueSerializer INSTANCE = new CharSequenceArrayValueSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("androidx.savedstate.serialization.serializers.CharSequenceArrayValue", INSTANCE, 1);
        // false marks the element as required, so whether it was seen is tracked through the mask
        // passed to the constructor.
        pluginGeneratedSerialDescriptor.addElement("value", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) CharSequenceArrayValue.serializers[0].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        LazyValue[] lazySerializers = CharSequenceArrayValue.serializers;
        String[] strArr = null;
        boolean z = true;
        int i = 0;
        // Reads element indexes until -1 signals the end; strArr is passed back as the previous
        // value, so a repeated "value" element is decoded against the array read so far.
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else {
                if (decodeElementIndex != 0) {
                    // Any index other than 0 is reported and decoding stops with null before
                    // endStructure runs.
                    DecodingErrors.reportUnknownIndex(decodeElementIndex);
                    return null;
                }
                strArr = (String[]) beginStructure.decodeSerializableElement(serialDescriptor, 0, (DeserializationStrategy) lazySerializers[0].getValue(), strArr);
                // i is a bit mask of seen elements: 1 once "value" has appeared, and 0 when the
                // input has no such element, in which case strArr stays null.
                i = 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new CharSequenceArrayValue(strArr, i);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CharSequenceArrayValue value = (CharSequenceArrayValue) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (SerializationStrategy) CharSequenceArrayValue.serializers[0].getValue(), value.values);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return CommonUtils.EMPTY_SERIALIZERS;
    }
}
