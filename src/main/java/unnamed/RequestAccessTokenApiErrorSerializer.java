/*
 * Serializes an ErrorResponse2 as a structure of two strings, error at index 0 and
 * error_description at index 1, against a descriptor built once in the static initializer.
 * deserialize loops over element indices until the decoder signals the end, records each field it
 * reads as a bit in a mask, and passes that mask to the ErrorResponse2 constructor. serialize
 * writes both fields in index order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class RequestAccessTokenApiErrorSerializer implements GeneratedSerializer {
    public static final RequestAccessTokenApiErrorSerializer INSTANCE = new RequestAccessTokenApiErrorSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("rbak.account.network.error.RequestAccessTokenApiError",
                INSTANCE, 2);
        generatedDescriptor.j("error", false);
        generatedDescriptor.j("error_description", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = new KSerializer[2];
        // Both elements use the string serializer, matching the two string fields.
        serializers[1] = serializers[0] = StringSerializer.INSTANCE;
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = RequestAccessTokenApiErrorSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.a(descriptor);
        int running = 1;
        int seenMask = 0;
        String error = null;
        String errorDescription = null;
        while (running != 0) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            // The index -1 is the decoder's end-of-structure marker and stops the loop; indices 0
            // and 1 fill fields and the loop continues.
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        errorDescription = compositeDecoder.decodeStringElement(descriptor, 1);
                        // Bit 2 marks error_description as seen and bit 1 marks error, so a
                        // payload with only error gives mask 1 and one with both gives 3.
                        seenMask |= 2;
                        continue;
                    }
                    // An index other than 0 or 1 goes to throwUnknownField, and the method then
                    // returns null.
                    SerializerErrors.throwUnknownField(index);
                    return null;
                }
                error = compositeDecoder.decodeStringElement(descriptor, 0);
                seenMask |= 1;
                continue;
            }
            running = 0;
        }
        compositeDecoder.endStructure(descriptor);
        // Fields never seen stay null, and the mask records which ones were read.
        return new ErrorResponse2(seenMask, error, errorDescription);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ErrorResponse2 response = (ErrorResponse2) value;
        SerialDescriptor descriptor = RequestAccessTokenApiErrorSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.a(descriptor);
        // Both fields are always written, index 0 then index 1.
        compositeEncoder.encodeStringElement(descriptor, 0, response.error);
        compositeEncoder.encodeStringElement(descriptor, 1, response.errorDescription);
        compositeEncoder.endStructure(descriptor);
    }
}
