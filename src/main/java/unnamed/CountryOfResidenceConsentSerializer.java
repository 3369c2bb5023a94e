/*
 * Converts CountryOfResidenceConsent to and from kotlinx.serialization form as two elements:
 * policiesRenderings at index 0 and dmcInfo at index 1. One static descriptor is shared by
 * getDescriptor, deserialize and serialize. Every method takes the list's serializer from
 * CountryOfResidenceConsent.childSerializers[0], so reading and writing agree on it.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CountryOfResidenceConsentSerializer implements ar4 {
    /**
     * Declared before the static block, so INSTANCE already exists when the descriptor is built
     * with it.
     */
    public static final CountryOfResidenceConsentSerializer INSTANCE = new CountryOfResidenceConsentSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
                new PluginGeneratedSerialDescriptor("rbak.account.auth0.api.countryofresidence.CountryOfResidenceConsent", INSTANCE, 2);
        // Passing false marks each element as not optional; the trailing 2 in the constructor
        // above is the element count.
        pluginGeneratedSerialDescriptor.addElement("policiesRenderings", false);
        pluginGeneratedSerialDescriptor.addElement("dmcInfo", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Both child serializers are passed through nog.n before being returned.
        return new KSerializer[]{nog.n((KSerializer) CountryOfResidenceConsent.childSerializers[0].getValue()), nog.n(DmcInfoSerializer.INSTANCE)};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = descriptor;
        nw1 composite = decoder.a(descriptor2);
        e36[] childSerializers = CountryOfResidenceConsent.childSerializers;
        boolean decoding = true;
        // Bit 1 records that policiesRenderings was read and bit 2 that dmcInfo was read. Reading
        // both gives 3, only dmcInfo gives 2, and the constructor receives this mask.
        int mask = 0;
        List policiesRenderings = null;
        DmcInfo dmcInfo = null;
        while (decoding) {
            int n = composite.n(descriptor2);
            // A value of -1 ends the loop. Any index other than 0 or 1 reports the unknown field
            // and returns null instead of an object.
            if (n != -1) {
                if (n != 0) {
                    if (n != 1) {
                        SerializationErrors.unknownField(n);
                        return null;
                    }
                    // The earlier value is passed back in, so a repeated index receives the result
                    // of its previous read.
                    dmcInfo = (DmcInfo) composite.g(descriptor2, 1, DmcInfoSerializer.INSTANCE, dmcInfo);
                    mask |= 2;
                } else {
                    policiesRenderings = (List) composite.g(descriptor2, 0, (cb3) childSerializers[0].getValue(), policiesRenderings);
                    mask |= 1;
                }
            } else {
                decoding = false;
            }
        }
        // Called once after the loop, and not on the unknown-field path.
        composite.b(descriptor2);
        return new CountryOfResidenceConsent(mask, policiesRenderings, dmcInfo);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        CountryOfResidenceConsent value = (CountryOfResidenceConsent) obj;
        encoder.getClass();
        value.getClass();
        SerialDescriptor descriptor2 = descriptor;
        ow1 composite = encoder.a(descriptor2);
        // Both elements are always written, in index order, whatever their values.
        composite.k(descriptor2, 0, (dga) CountryOfResidenceConsent.childSerializers[0].getValue(), value.policiesRenderings);
        composite.k(descriptor2, 1, DmcInfoSerializer.INSTANCE, value.dmcInfo);
        composite.b(descriptor2);
    }
}
