/*
 * Serializes and deserializes the JsonNull value for kotlinx.serialization. Both directions first
 * pass the encoder or decoder through a JSON-specific conversion, and a successful decode returns
 * the shared JsonNull instance.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecodingException;
import kotlinx.serialization.json.JsonNull;

public final class JsonNullSerializer implements KSerializer {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    /**
     * The descriptor is built once, with the name kotlinx.serialization.json.JsonNull, the ENUM
     * kind and no child descriptors.
     */
    public static final GeneratedSerialDescriptor descriptor = PrimitiveSerialDescriptors.buildDescriptor("kotlinx.serialization.json.JsonNull", SerialKinds.ENUM, new SerialDescriptor[0]);

    @Override
    public final Object deserialize(Decoder decoder) {
        Futures.asJsonDecoder(decoder);
        // When this check on the decoder is true, decoding fails with an "Expected 'null' literal"
        // error instead of returning a value.
        if (decoder.B()) {
            throw new JsonDecodingException(ErrorMapper2.formatMessage("Expected 'null' literal", (String) null, -1, (CharSequence) null, (String) null));
        }
        return JsonNull.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Futures.asJsonEncoder(encoder);
        encoder.o();
    }
}
