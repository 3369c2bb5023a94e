/*
 * Serializes and deserializes CountryOfResidenceChangeBody with kotlinx.serialization as a
 * structure of three elements: a required string country, then a nullable marketing consent and a
 * nullable JSON policies value. The descriptor is built once in the static block, and its element
 * order fixes the indexes 0, 1 and 2 that deserialize, serialize and childSerializers all rely on.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class CountryOfResidenceChangeBodySerializer implements PluginSerializer {
    /**
     * Declared before the static block so INSTANCE is already set when it is passed to the
     * descriptor; swapping the order would hand the descriptor null.
     */
    public static final CountryOfResidenceChangeBodySerializer INSTANCE = new CountryOfResidenceChangeBodySerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("rbak.account.auth0.api.countryofresidence.CountryOfResidenceChangeBody", INSTANCE, 3);
        pluginDescriptor.j("countryOfResidence", false);
        pluginDescriptor.j("directMarketingConsent", false);
        pluginDescriptor.j("policies", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        MarketingConsentSerializer consentSerializer = MarketingConsentSerializer.INSTANCE;
        // Array position matches element index, so reordering it would decode a field with the
        // wrong serializer.
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializers.nullable(consentSerializer), BuiltinSerializers.nullable(JsonValueSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        StructureDecoder structureDecoder = decoder.a(serialDescriptor);
        boolean reading = true;
        // Bits 0, 1 and 2 record which of the three elements were read; for input with only
        // countryOfResidence and policies the mask ends as 1 | 4 = 5, and the body constructor
        // receives it as is.
        int seenMask = 0;
        String countryOfResidence = null;
        MarketingConsent marketingConsent = null;
        kotlinx.serialization.json.c policies = null;
        while (reading) {
            int index = structureDecoder.decodeElementIndex(serialDescriptor);
            // -1 means no more elements and ends the loop; the other indexes may arrive in any
            // order.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                countryOfResidence = structureDecoder.decodeStringElement(serialDescriptor, 0);
                seenMask |= 1;
            } else if (index == 1) {
                marketingConsent = (MarketingConsent) structureDecoder.decodeNullableElement(serialDescriptor, 1, MarketingConsentSerializer.INSTANCE, marketingConsent);
                seenMask |= 2;
            } else {
                // Any index outside 0 to 2 goes to throwUnknownIndex; the null return is reached
                // only if that call returns normally.
                if (index != 2) {
                    UnknownFieldHandler.throwUnknownIndex(index);
                    return null;
                }
                policies = (kotlinx.serialization.json.c) structureDecoder.decodeNullableElement(serialDescriptor, 2, JsonValueSerializer.INSTANCE, policies);
                seenMask |= 4;
            }
        }
        // endStructure closes the structure opened above and must follow the loop before the body
        // is built.
        structureDecoder.endStructure(serialDescriptor);
        return new CountryOfResidenceChangeBody(seenMask, countryOfResidence, marketingConsent, policies);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CountryOfResidenceChangeBody value = (CountryOfResidenceChangeBody) obj;
        SerialDescriptor serialDescriptor = descriptor;
        StructureEncoder structureEncoder = encoder.a(serialDescriptor);
        // All three elements are written every time in index order, including null consent or
        // policies values.
        structureEncoder.encodeStringElement(serialDescriptor, 0, value.countryOfResidence);
        structureEncoder.encodeNullableElement(serialDescriptor, 1, MarketingConsentSerializer.INSTANCE, value.directMarketingConsent);
        structureEncoder.encodeNullableElement(serialDescriptor, 2, JsonValueSerializer.INSTANCE, value.policies);
        structureEncoder.endStructure(serialDescriptor);
    }
}
