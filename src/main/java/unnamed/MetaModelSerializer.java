/*
 * kotlinx.serialization serializer for a MetaModel with two optional fields: next, a nullable
 * string, and total, an int. The single instance and its descriptor are built in the static block.
 * deserialize reads element indices until -1 and records in a bitmask which fields it saw.
 * serialize writes each field only when it is non-default or composite.m returns true.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class MetaModelSerializer implements ar4 {

    public static final MetaModelSerializer instance;
    private static final SerialDescriptor descriptor;

    static {
        MetaModelSerializer metaModelSerializer = new MetaModelSerializer();
        instance = metaModelSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.MetaModel", metaModelSerializer, 2);
        // Both elements are added as optional, so either may be missing from the input.
        pluginGeneratedSerialDescriptor.addElement("next", true);
        pluginGeneratedSerialDescriptor.addElement("total", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BuiltinSerializers.nullable(c7b.a), pk5.a};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        nw1 composite = decoder.a(serialDescriptor);
        // Bit 0 records next and bit 1 records total. MetaModel receives the mask: for example 3
        // when both fields were read, or 2 when only total was.
        int seenFields = 0;
        boolean reading = true;
        int total = 0;
        String next = null;
        while (reading) {
            int index = composite.n(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Indices other than 0 and 1 go to throwUnknownField instead of being
                        // read.
                        SerializationErrors.throwUnknownField(index);
                        return null;
                    }
                    total = composite.k(serialDescriptor, 1);
                    seenFields |= 2;
                } else {
                    // The current value of next is passed in along with the element index and the
                    // value serializer.
                    next = (String) composite.g(serialDescriptor, 0, c7b.a, next);
                    seenFields |= 1;
                }
            } else {
                // An index of -1 ends the loop. Fields never seen keep their start values, null
                // and 0, and their bits stay clear.
                reading = false;
            }
        }
        composite.b(serialDescriptor);
        return new MetaModel(seenFields, next, total);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MetaModel metaModel = (MetaModel) obj;
        // Both getClass calls act as null checks: a null encoder or value throws
        // NullPointerException here.
        encoder.getClass();
        metaModel.getClass();
        int total = metaModel.total;
        String next = metaModel.next;
        SerialDescriptor serialDescriptor = descriptor;
        ow1 composite = encoder.a(serialDescriptor);
        // A null next is skipped unless composite.m returns true, and total 0 is treated the same
        // way, so default values can be left out of the output.
        if (composite.m(serialDescriptor) || next != null) {
            composite.k(serialDescriptor, 0, c7b.a, next);
        }
        if (composite.m(serialDescriptor) || total != 0) {
            composite.s(1, total, serialDescriptor);
        }
        composite.b(serialDescriptor);
    }
}
