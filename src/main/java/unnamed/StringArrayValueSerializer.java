/*
 * kotlinx.serialization serializer for StringArrayValue, which has one required element "value"
 * holding a String array. The serializer for that array is taken lazily from
 * StringArrayValue.CHILD_SERIALIZERS[0] in childSerializers, deserialize and serialize alike, so
 * all three use the same instance. Deserializing loops until index -1 and records presence in a
 * one-bit mask. Serializing writes the value unconditionally.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class StringArrayValueSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is initialized before the static block runs, so the descriptor below receives a
     * non-null serializer.
     */
    public static final StringArrayValueSerializer INSTANCE = new StringArrayValueSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("androidx.savedstate.serialization.serializers.StringArrayValue", INSTANCE, 1);
        // The descriptor has a single element, so 0 is the only valid index in deserialize.
        pluginGeneratedSerialDescriptor.j("value", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) StringArrayValue.CHILD_SERIALIZERS[0].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.a(serialDescriptor);
        LazySerializer[] lazySerializers = StringArrayValue.CHILD_SERIALIZERS;
        // presentMask becomes 1 once "value" is decoded. With no value in the input, the
        // StringArrayValue is built with a null array and mask 0.
        int presentMask = 0;
        boolean decoding = true;
        String[] strArr = null;
        while (decoding) {
            int index = compositeDecoder.n(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else {
                if (index != 0) {
                    SerializationErrors.throwUnknownIndex(index);
                    return null;
                }
                // The array decoded so far is passed back in, so a repeated index 0 decodes again
                // starting from the earlier result.
                strArr = (String[]) compositeDecoder.v(serialDescriptor, 0, (DeferredSerializer) lazySerializers[0].getValue(), strArr);
                presentMask = 1;
            }
        }
        compositeDecoder.b(serialDescriptor);
        return new StringArrayValue(strArr, presentMask);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        StringArrayValue arrayValue = (StringArrayValue) obj;
        encoder.getClass();
        arrayValue.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.a(serialDescriptor);
        // Written with no null or default check, because the element is declared required.
        compositeEncoder.y(serialDescriptor, 0, (SerializationStrategy) StringArrayValue.CHILD_SERIALIZERS[0].getValue(), arrayValue.value);
        compositeEncoder.b(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The type has no type parameters, so the shared empty serializer array is returned.
        return CommonUtils.EMPTY_SERIALIZERS;
    }
}
