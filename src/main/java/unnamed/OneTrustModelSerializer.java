/*
 * A kotlinx.serialization serializer for a model with three nullable elements: domain_id and
 * cdn_location strings and an enable_logging boolean. The static block builds one shared
 * descriptor. serialize writes the three elements in index order. deserialize reads them in
 * whatever order the decoder yields, records which indexes appeared in a bit mask, and passes the
 * mask and values to the model constructor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class OneTrustModelSerializer implements GeneratedSerializer {

    /**
     * INSTANCE is declared before the static block because the descriptor is built with INSTANCE
     * as its serializer. Java runs static initializers in textual order, so moving it below would
     * hand the descriptor a null.
     */
    public static final OneTrustModelSerializer INSTANCE = new OneTrustModelSerializer();

    // Implementation-time SerialDescriptor instance
    private static final SerialDescriptor descriptor;

    // Implementation-time associations between fields and their names
    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.OneTrustModel", INSTANCE, 3);
        // Element indexes follow addElement order, 0 to 2, which serialize and deserialize rely
        // on. The false argument marks each element as not optional.
        serialDescriptor.addElement("domain_id", false);
        serialDescriptor.addElement("cdn_location", false);
        serialDescriptor.addElement("enable_logging", false);

        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Serializers are listed in element index order, each made nullable to match the nullable
        // fields.
        return new KSerializer[]{
                BuiltinSerializers.getNullable(stringSerializer),
                BuiltinSerializers.getNullable(stringSerializer),
                BuiltinSerializers.getNullable(BooleanSerializer.INSTANCE)
        };
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        OneTrustModelData value = (OneTrustModelData) obj;
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);

        // Write elements, calling the corresponding functions on output
        output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, value.domainId);
        output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.cdnLocation);
        output.encodeNullableSerializableElement(serialDesc, 2, BooleanSerializer.INSTANCE, value.enableLogging);
        // endStructure must follow the last element so the encoder can close the structure.
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        int index;

        String group;
        String group2;
        Boolean group3;

        boolean z;
        // Fill in mutable vars with values from input in a loop
        group = null;
        group2 = null;
        group3 = null;
        // One bit is set per element seen: index 0 sets 1, index 1 sets 2 and index 2 sets 4. If
        // only domain_id and enable_logging arrive, the mask is 5 and cdn_location stays null.
        int bitMask0 = 0;
        z = true;
        while (z) {
            // decodeElementIndex returns -1 when no elements remain, which clears z and ends the
            // loop.
            index = input.decodeElementIndex(serialDesc);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Fail on unknown properties
                            SerializationErrors.throwUnknownIndexException(index);
                            return null;
                        } else {
                            // The previous value is passed in. A repeated index replaces the field
                            // and sets the same bit again, so the mask stays unchanged.
                            group3 = (Boolean) input.decodeNullableSerializableElement(serialDesc, 2, BooleanSerializer.INSTANCE, group3);
                            bitMask0 |= 4;
                        }
                    } else {
                        group2 = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, group2);
                        bitMask0 |= 2;
                    }
                } else {
                    group = (String) input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, group);
                    bitMask0 |= 1;
                }
            } else {
                z = false;
            }
        }

        input.endStructure(serialDesc);

        // Construct the model from the presence mask and the decoded fields
        return new OneTrustModelData(bitMask0, group, group2, group3);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

}
