/*
 * Serializes and deserializes Season as a structure of two elements: index 0 "models", which is
 * required, and index 1 "hasItems", which is optional. The descriptor for both is built in the
 * static block, and childSerializers lists their serializers in the same index order. Decoding
 * loops over the element indexes the decoder reports until -1, keeping the last value read for
 * each. Encoding always writes models and writes hasItems only when needed.
 */
package unnamed;

import java.util.Collection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class RailSeasonSerializer implements ar4 {
    public static final RailSeasonSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) Season.serializers[0].getValue(), xo0.a};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        nw1 beginStructure = decoder.a(descriptor2);
        e36[] lazySerializers = Season.serializers;
        boolean reading = true;
        dl8 models = null;
        // Bit 1 records models and bit 2 records hasItems, and the mask goes to Season along with
        // the values; input holding only models gives mask 1, with hasItems left false.
        int seenFields = 0;
        boolean hasItems = false;
        while (reading) {
            int n = beginStructure.n(descriptor2);
            if (n != -1) {
                if (n == 0) {
                    models = (dl8) beginStructure.v(descriptor2, 0, (cb3) lazySerializers[0].getValue(), models);
                    seenFields |= 1;
                } else {
                    if (n != 1) {
                        // Any index other than 0 or 1 goes to SerializationErrors.unknownField,
                        // and decoding stops without ending the structure.
                        SerializationErrors.unknownField(n);
                        return null;
                    }
                    hasItems = beginStructure.A(descriptor2, 1);
                    seenFields |= 2;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.b(descriptor2);
        return new Season(models, hasItems, seenFields);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Season value = (Season) obj;
        SerialDescriptor descriptor2 = getDescriptor();
        ow1 beginStructure = encoder.a(descriptor2);
        Collection models = value.models;
        boolean hasItems = value.hasItems;
        beginStructure.y(descriptor2, 0, (dga) Season.serializers[0].getValue(), models);
        // hasItems is only written when it differs from its default (models not empty).
        if (beginStructure.m(descriptor2) || hasItems != (!models.isEmpty())) {
            // Reached for empty models with hasItems true, or whenever m is true; empty models
            // with hasItems false and m false skip this write.
            beginStructure.w(descriptor2, 1, hasItems);
        }
        beginStructure.b(descriptor2);
    }

    static {
        RailSeasonSerializer railSeasonSerializer = new RailSeasonSerializer();
        INSTANCE = railSeasonSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.RailContent.Season", railSeasonSerializer, 2);
        pluginGeneratedSerialDescriptor.j("models", false);
        pluginGeneratedSerialDescriptor.j("hasItems", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
