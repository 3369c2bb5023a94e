/*
 * Reads and writes the offer response model, which has one nullable list element named plans. The
 * descriptor is built once in the static block and shared by both directions. Decoding loops over
 * element indices until the end marker, collecting plans and a bitmask of fields seen, then builds
 * the model from both. Encoding writes plans with the same element serializer, taken from the
 * model's lazily resolved serializers array.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class OfferResponseSerializer implements ClassSerializer {
    public static final OfferResponseSerializer INSTANCE = new OfferResponseSerializer();
    /**
     * Has one element, plans, declared as not optional.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor self = new PluginGeneratedSerialDescriptor("rbak.store.android.inapppurchase.api.offer.OfferResponseModel", INSTANCE, 1);
        self.addElement("plans", false);
        descriptor = self;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Wrapped as nullable so a null plans list can be read and written.
        return new KSerializer[]{BuiltinSerializers.nullable((KSerializer) (OfferResponseModel.serializers[0].getValue()))};
    }

    @Override
    public final Object deserialize(Decoder decoder) {

        boolean continueFlag = true;
        int bitmask = 0;

        SerialDescriptor self = descriptor;
        ElementDecoder reader = decoder.a(self);
        LazySerializer[] serializers = OfferResponseModel.serializers;
        List plans = null;

        while (continueFlag) {
            int index = reader.decodeElementIndex(self);
            switch (index) {
                // -1 is the decoder's end-of-structure marker and stops the loop.
                case -1:
                    continueFlag = false;
                    break;
                case 0:
                    // The previous plans value is passed so the decoder can combine it with a
                    // repeated read of the same element.
                    plans = (List) reader.decodeNullableElement(self, 0, (ValueReader) serializers[0].getValue(), plans);

                    // Bit 0 records that plans was present: the model receives 1 when it was read
                    // and 0 when it was absent.
                    bitmask |= 1;
                    break;
                default:
                    // Any index other than 0 or -1 is reported as an unknown field.
                    SerializationErrors.unknownField(index);
                    return null;
            }
        }

        // The structure is closed only after the loop ends, matching the decoder opened above.
        reader.endStructure(self);
        return new OfferResponseModel(bitmask, plans);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        OfferResponseModel value = (OfferResponseModel) obj;
        // getClass() calls act as null checks on encoder and value.
        encoder.getClass();
        value.getClass();

        SerialDescriptor self = descriptor;
        ElementEncoder lifecycleDelegateRegistry = encoder.a(self);
        lifecycleDelegateRegistry.encodeNullableElement(self, 0, (ValueWriter) OfferResponseModel.serializers[0].getValue(), value.plans);
        lifecycleDelegateRegistry.endStructure(self);
    }
}
