/*
 * Serializes and deserializes a success response with kotlinx.serialization, holding a generic
 * "data" element and a long "maxAge" element. The descriptor built in the constructor fixes their
 * indices at 0 and 1, and both deserialize and serialize depend on that order. Decoding records
 * which elements appeared as bits in a mask and passes it to the response constructor. Encoding
 * writes data through the serializer passed in, and writes maxAge only when it is non-zero or when
 * the format asks for default values.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ApiResponseSuccessSerializer implements GeneratedSerializer {
    private final SerialDescriptor descriptor;
    public final KSerializer dataSerializer;

    public ApiResponseSuccessSerializer(KSerializer dataSerializer) {
        // getClass() throws NullPointerException when dataSerializer is null, so a null serializer
        // fails here, before the descriptor is built.
        dataSerializer.getClass();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.responses.ApiResponse.Success", this, 2);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        // The second argument marks maxAge as optional, while data is required.
        pluginGeneratedSerialDescriptor.addElement("maxAge", true);
        this.descriptor = pluginGeneratedSerialDescriptor;
        this.dataSerializer = dataSerializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{this.dataSerializer, LongSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(
            Decoder decoder) {
        SerialDescriptor serialDescriptor = this.descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Object data = null;
        long maxAge = 0;
        boolean decoding = true;
        // Bit 0 is set when data is read and bit 1 when maxAge is read: input with only data gives
        // 1, and input with both gives 3.
        int presentFields = 0;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's end-of-structure index, which ends the loop.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    // The previously decoded value is passed in, so a repeated data key is decoded
                    // with the earlier value available.
                    data = beginStructure.decodeSerializableElement(serialDescriptor, 0, (DeserializationStrategy) this.dataSerializer, data);
                    presentFields |= 1;
                } else if (decodeElementIndex == 1) {
                    maxAge = beginStructure.decodeLongElement(serialDescriptor, 1);
                    presentFields |= 2;
                } else {
                    SerializationErrors.throwUnknownIndexException(decodeElementIndex);
                    return null;
                }
            } else {
                decoding = false;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // If maxAge never appears it stays 0, and the mask tells the constructor which fields were
        // actually present.
        return new ResponseSuccess<>(presentFields, maxAge, data);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ResponseSuccess responseSuccess = (ResponseSuccess) value;
        encoder.getClass();
        responseSuccess.getClass();
        SerialDescriptor serialDescriptor = this.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (SerializationStrategy) this.dataSerializer, responseSuccess.data);
        // If maxAge is 0 and the format does not encode defaults, the element is omitted. On
        // decode it then reads back as 0 again.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor) || responseSuccess.maxAge != 0) {
            beginStructure.encodeLongElement(serialDescriptor, 1, responseSuccess.maxAge);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[]{this.dataSerializer};
    }
}
