/*
 * kotlinx.serialization serializer for SupportedCountry, which has two required strings, isoCode
 * and displayText. The static block creates the singleton and its descriptor. deserialize reads
 * elements in whatever order the decoder gives until it returns -1, recording each field it sees
 * as a bit in a mask passed to the SupportedCountry constructor. serialize always writes both
 * strings in index order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SupportedCountrySerializer implements GeneratedSerializer {
    public static final SupportedCountrySerializer instance;
    private static final SerialDescriptor descriptor;

    static {
        SupportedCountrySerializer obj = new SupportedCountrySerializer();
        instance = obj;
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("rbak.account.auth0.api.countryofresidence.SupportedCountry", obj, 2);
        // false marks each element as required, so neither element has a default.
        serialDesc.addElement("isoCode", false);
        serialDesc.addElement("displayText", false);
        descriptor = serialDesc;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Both slots share the one StringSerializer. The three array names all refer to the same
        // array.
        KSerializer[] childSerializers = new KSerializer[2];
        KSerializer[] kSerializers = childSerializers;
        KSerializer[] typeParametersSerializers = childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        kSerializers[0] = stringSerializer;
        typeParametersSerializers[1] = stringSerializer;
        return childSerializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = SupportedCountrySerializer.descriptor;
        CompositeDecoder beginStructure2 = decoder.beginStructure(descriptor);
        boolean countOfDecodedProperties = true;
        String string = null;
        String string2 = null;
        // Bit 1 marks isoCode and bit 2 marks displayText. For example, input with only isoCode
        // ends with i = 1, and input with both ends with i = 3.
        int i = 0;
        while (countOfDecodedProperties) {
            int decodeElementIndex = beginStructure2.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex == 0) {
                    string2 = beginStructure2.decodeStringElement(descriptor, 0);
                    i |= 1;
                } else if (decodeElementIndex == 1) {
                    string = beginStructure2.decodeStringElement(descriptor, 1);
                    i |= 2;
                } else {
                    // An unknown index is reported, and deserialize returns null before
                    // endStructure.
                    SerializationErrors.unknownElementIndex(decodeElementIndex);
                    return null;
                }
            } else {
                countOfDecodedProperties = false;
            }
        }
        beginStructure2.endStructure(descriptor);
        // The argument order is the mask first, then isoCode (string2), then displayText (string).
        return new SupportedCountry(i, string2, string);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SupportedCountry value = (SupportedCountry) obj;
        SerialDescriptor descriptor = SupportedCountrySerializer.descriptor;
        CompositeEncoder beginStructure2 = encoder.beginStructure(descriptor);
        // Both fields are written every time, since neither element has a default to skip.
        beginStructure2.encodeStringElement(descriptor, 0, value.isoCode);
        beginStructure2.encodeStringElement(descriptor, 1, value.displayText);
        beginStructure2.endStructure(descriptor);
    }
}
