/*
 * Converts RailContentHeader values to and from kotlinx.serialization as a structure with two
 * elements, model and hasItems. The static block creates the one INSTANCE and the descriptor that
 * serialize and deserialize share; childSerializers lists the element serializers in element-index
 * order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class RailContentHeaderSerializer implements GeneratedSerializer {
    public static final RailContentHeaderSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        RailContentHeaderSerializer instance = new RailContentHeaderSerializer();
        INSTANCE = instance;
        // The string is the serial name; 2 is the element count, matching the two addElement calls
        // that follow.
        PluginGeneratedSerialDescriptor headerDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.RailContent.Header",
                (GeneratedSerializer)instance, 2);
        headerDescriptor.addElement("model", false);
        // The second argument marks hasItems optional, so input may leave it out, while model is
        // required.
        headerDescriptor.addElement("hasItems", true);
        descriptor = (SerialDescriptor)headerDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Order must match the element indices: 0 for model, 1 for hasItems.
        return new KSerializer[]{HeaderModelSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        RailContentHeader header = (RailContentHeader)value;
        encoder.getClass();
        header.getClass();
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        HeaderCardData model = header.model;
        boolean hasItems = header.hasItems;
        composite.encodeSerializableElement(desc, 0, HeaderModelSerializer.INSTANCE, model);
        // A false hasItems is always written; a true one is written only when composite.m(desc)
        // returns true, otherwise it is left out.
        if (composite.m(desc) || !hasItems) {
            composite.encodeBooleanElement(desc, 1, hasItems);
        }

        composite.endStructure(desc);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        boolean reading = true;
        // Bit 0 records that model was read and bit 1 that hasItems was: input with only model
        // gives 1, with both gives 3. The constructor receives this mask.
        int seenMask = 0;
        boolean hasItems = false;
        HeaderCardData model = null;

        while (reading) {
            // −1 ends the elements and stops the outer loop; an index seen twice overwrites the
            // earlier value, and model's earlier value is passed back to its decoder.
            int index = composite.decodeElementIndex(desc);

            while (true) {
                if (index != -1) {
                    if (index == 0) {
                        model = (HeaderCardData)composite.decodeSerializableElement(desc, 0, HeaderModelSerializer.INSTANCE, model);
                        seenMask |= 1;
                        break;
                    }

                    if (index == 1) {
                        hasItems = composite.decodeBooleanElement(desc, 1);
                        seenMask |= 2;
                        break;
                    }

                    UnknownFieldHandler.reportUnknownIndex(index);
                    return null;
                }

                reading = false;
                break;
            }
        }

        composite.endStructure(desc);
        return new RailContentHeader(seenMask, model, hasItems);
    }
}
