/*
 * Serializer for a rail schedule with two elements: a required model and an optional hasItems
 * flag. deserialize reads elements in whatever order the decoder returns them, records which ones
 * appeared in a bit mask, and builds a Schedule from that mask and the values. serialize always
 * writes the model, and writes the flag only when defaults must be encoded or when the flag
 * differs from its default.
 */
package unnamed;

import java.util.Collection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class RailScheduleSerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final RailScheduleSerializer INSTANCE = new RailScheduleSerializer();

    static {
        // Element order here must match childSerializers and the indices used below: index 0 is
        // the model and index 1 is hasItems.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.RailContent.Schedule", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("model", false);
        // true marks hasItems as optional, so input may leave it out.
        pluginGeneratedSerialDescriptor.addElement("hasItems", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // unnamed.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{RailScheduleModelSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.a(serialDescriptor);
        boolean reading = true;
        // Bit 0 is set when the model is read and bit 1 when hasItems is read. For example, input
        // with only the model gives 1, and input with both gives 3; Schedule receives this mask.
        int seen = 0;
        boolean hasDays = false;
        RailScheduleModel railScheduleModel = null;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            // An index of -1 means the decoder has no more elements.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // Any model decoded earlier is passed as the previous value, so a repeated model
                // element is decoded against it.
                railScheduleModel = (RailScheduleModel) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, RailScheduleModelSerializer.INSTANCE, railScheduleModel);
                seen |= 1;
            } else if (index == 1) {
                hasDays = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                seen |= 2;
            } else {
                // Any other index is unknown to this descriptor; the handler gets the index and no
                // Schedule is built.
                UnknownFieldHandler.throwUnknownIndex(index);
                return null;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new Schedule(seen, railScheduleModel, hasDays);
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object value) {
        Schedule schedule = (Schedule) value;
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder compositeEncoder = encoder.a(descriptor2);
        RailScheduleModel railScheduleModel = schedule.model;
        compositeEncoder.encodeSerializableElement(descriptor2, 0, RailScheduleModelSerializer.INSTANCE, railScheduleModel);
        boolean shouldEncodeDefaults = compositeEncoder.shouldEncodeDefaults(descriptor2);
        boolean hasDays = schedule.hasDays;
        if (!shouldEncodeDefaults) {
            // This reads the model's items, so the model must be non-null here.
            Collection collection = railScheduleModel.items;
            // "hasItems" is only written when it differs from its default, which is whether items exist
            if (hasDays != !(collection == null || collection.isEmpty())) {
                // Example: a model with two items and hasDays true matches the default, so nothing
                // is written; with hasDays false the flag is written. Null or empty items make the
                // default false.
                compositeEncoder.encodeBooleanElement(descriptor2, 1, hasDays);
            }
        } else {
            compositeEncoder.encodeBooleanElement(descriptor2, 1, hasDays);
        }
        compositeEncoder.endStructure(descriptor2);
    }
}
