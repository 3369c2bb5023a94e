/*
 * Converts a six-field badge model, held as Location, to and from kotlinx.serialization form. The
 * static block builds one shared descriptor, and its element order, 0 to 5, fixes the indices that
 * deserialize and serialize both use and that childSerializers must follow. Deserialize reads
 * elements in whatever order the decoder reports them, records which ones arrived in a bit mask
 * and passes that mask to the Location constructor. Serialize always writes the two required
 * elements and writes the four optional ones only when needed.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class BadgeModelSerializer implements GeneratedSerializer {
    /**
     * Created before the descriptor because the descriptor constructor takes this instance as its
     * generated serializer.
     */
    public static final BadgeModelSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor;
        BadgeModelSerializer badgeModelSerializer = new BadgeModelSerializer();
        INSTANCE = badgeModelSerializer;
        // The element count of 6 must equal the number of addElement calls below and the highest
        // index handled in deserialize plus one.
        int i = 6;
        pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.BadgeModel", badgeModelSerializer, i);
        // The second argument marks an element optional, so type and value are required and the
        // other four may be absent from the input.
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("value", false);
        pluginGeneratedSerialDescriptor.addElement("display", true);
        pluginGeneratedSerialDescriptor.addElement("show_time", true);
        pluginGeneratedSerialDescriptor.addElement("fallback_text", true);
        pluginGeneratedSerialDescriptor.addElement("flag", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The array order must match the element indices, so display is third and is the only
        // entry not wrapped as nullable.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{BuiltinSerializers.nullable(stringSerializer), BuiltinSerializers.nullable(stringSerializer), DisplayModeSerializer.INSTANCE, BuiltinSerializers.nullable(BooleanSerializer.INSTANCE), BuiltinSerializers.nullable(stringSerializer), BuiltinSerializers.nullable(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = BadgeModelSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        int readMore = 1;
        // One bit per element that was present in the input.
        int seenElements = 0;
        // Every local starts null, and an element missing from the input leaves its local null;
        // the mask tells Location which ones were really read. For example, if only type and
        // display arrive, the mask is 1 | 4 = 5.
        String type = null;
        String value = null;
        DisplayMode display = null;
        Boolean showTime = null;
        String fallbackText = null;
        String flag = null;
        while (readMore != 0) {
            // The decoder returns -1 once the structure has no more elements, which ends the loop.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    readMore = 0;
                    continue;
                case 0:
                    // The current value is passed as the previous value, so a repeated key decodes
                    // again and the later value replaces the earlier one.
                    type = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, type);
                    seenElements |= 1;
                    continue;
                case 1:
                    value = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, value);
                    seenElements |= 2;
                    continue;
                case 2:
                    display = (DisplayMode) compositeDecoder.decodeSerializableElement(serialDescriptor, 2, DisplayModeSerializer.INSTANCE, display);
                    seenElements |= 4;
                    continue;
                case 3:
                    showTime = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, BooleanSerializer.INSTANCE, showTime);
                    seenElements |= 8;
                    continue;
                case 4:
                    fallbackText = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, fallbackText);
                    seenElements |= 16;
                    continue;
                case 5:
                    flag = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, flag);
                    seenElements |= 32;
                    continue;
                default:
                    // Any index outside 0 to 5 goes to SerializationErrors.throwUnknownField.
                    SerializationErrors.throwUnknownField(index);
                    return null;
            }
        }
        // endStructure must follow the loop and come before the object is built, so the decoder is
        // left positioned after this structure.
        compositeDecoder.endStructure(serialDescriptor);
        return new Location(seenElements, type, value, display, showTime, fallbackText, flag);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast requires obj to be a Location, and any other type throws ClassCastException.
        Location location = (Location) obj;
        SerialDescriptor serialDescriptor = BadgeModelSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        String type = location.type;
        String flag = location.flag;
        String fallbackText = location.fallbackText;
        Boolean showTime = location.showTime;
        DisplayMode display = location.display;
        // Type and value are required, so they are written even when null.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, type);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, location.value);
        // Optional elements are written only when they differ from their defaults.
        if (compositeEncoder.m(serialDescriptor) || display != DisplayMode.UNKNOWN) {
            // The default for display is DisplayMode.UNKNOWN, and a true result from m forces the
            // element to be written anyway.
            compositeEncoder.encodeSerializableElement(serialDescriptor, 2, DisplayModeSerializer.INSTANCE, display);
        }
        // For the three nullable optionals the default is null, so showTime = false is written,
        // while showTime = null is skipped unless m returns true.
        if (compositeEncoder.m(serialDescriptor) || showTime != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, BooleanSerializer.INSTANCE, showTime);
        }
        if (compositeEncoder.m(serialDescriptor) || fallbackText != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, fallbackText);
        }
        if (compositeEncoder.m(serialDescriptor) || flag != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, stringSerializer, flag);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }
}
