/*
 * Converts a DmcInfo value to and from the kotlinx.serialization encoders and decoders, as a
 * structure of nine elements: four required strings, three nullable strings and two booleans. The
 * static block builds one shared descriptor that names the elements and their indices, and
 * serialize, deserialize and childSerializers all follow those same indices 0 to 8. Decoding reads
 * elements in whatever order the decoder reports them and records each one in a bit mask. That
 * mask is handed to DmcInfo together with the values. Encoding writes the elements in index order
 * and may skip only the last one.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DmcInfoSerializer implements GeneratedSerializer {
    /**
     * This field is declared before the static block, so it is already set when the block passes
     * it to the descriptor constructor; moving it below the block would hand the descriptor a null
     * serializer.
     */
    public static final DmcInfoSerializer INSTANCE = new DmcInfoSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Elements 4, 6 and 7 may hold null, so each gets its own nullable wrapper around the
        // plain string serializer.
        KSerializer nullable = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullable2 = BuiltinSerializersKt.getNullable(stringSerializer);
        // Array position n is the serializer for descriptor element n, so this order must stay in
        // step with the addElement calls and with both switch and encode orders.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, nullable, BooleanSerializer.INSTANCE, nullable2, BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        // Bit n is set once element n has been read.
        int seenMask = 0;
        // Any element the input leaves out stays at these starting values, false or null, and its
        // bit in seenMask stays clear.
        boolean renderCheckbox = false;
        boolean checked = false;
        String snippetId = null;
        String snippetText = null;
        String country = null;
        String snippetLocale = null;
        String policyLocale = null;
        String policyId = null;
        String policyUrl = null;
        while (decoding) {
            // The decoder returns -1 once the structure has no more elements, which ends the loop.
            // Keys may arrive in any order or not at all.
            int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case -1:
                    decoding = false;
                    continue;
                case 0:
                    snippetId = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                    continue;
                case 1:
                    snippetText = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                    continue;
                case 2:
                    country = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                    seenMask |= 4;
                    continue;
                case 3:
                    snippetLocale = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                    continue;
                case 4:
                    // The current value is passed back as the previous value for this element. It
                    // is still null unless the same key has already been read.
                    policyLocale = (String) compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, StringSerializer.INSTANCE, policyLocale);
                    seenMask |= 16;
                    continue;
                case 5:
                    renderCheckbox = compositeDecoder.decodeBooleanElement(pluginGeneratedSerialDescriptor, 5);
                    seenMask |= 32;
                    continue;
                case 6:
                    policyId = (String) compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, StringSerializer.INSTANCE, policyId);
                    seenMask |= 64;
                    continue;
                case 7:
                    policyUrl = (String) compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 7, StringSerializer.INSTANCE, policyUrl);
                    seenMask |= 128;
                    continue;
                case 8:
                    checked = compositeDecoder.decodeBooleanElement(pluginGeneratedSerialDescriptor, 8);
                    seenMask |= 256;
                    continue;
                // Any other index is handed to SerializationFailures.unexpectedElement, and the
                // method then returns null without calling endStructure.
                default:
                    SerializationFailures.unexpectedElement(index);
                    return null;
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
        // For example, input with the first eight elements but no "checked" gives seenMask 255 and
        // checked false. With all nine elements, seenMask is 511, since element 8 sets bit 256.
        return new DmcInfo(seenMask, snippetId, snippetText, country, snippetLocale, policyLocale, renderCheckbox, policyId, policyUrl, checked);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DmcInfo value = (DmcInfo) obj;
        SerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Elements are written strictly in index order 0 to 8, matching the descriptor. The four
        // plain string elements are passed to encodeStringElement with no null handling.
        String str = value.snippetId;
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, str);
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 1, value.snippetText);
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 2, value.country);
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 3, value.snippetLocale);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 4, stringSerializer, value.policyLocale);
        compositeEncoder.encodeBooleanElement(pluginGeneratedSerialDescriptor, 5, value.renderCheckbox);
        compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 6, stringSerializer, value.policyId);
        compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 7, stringSerializer, value.policyUrl);
        // "checked" is optional; it is written only when set or when defaults are encoded.
        if (compositeEncoder.m(pluginGeneratedSerialDescriptor) || value.checked) {
            compositeEncoder.encodeBooleanElement(pluginGeneratedSerialDescriptor, 8, value.checked);
        }
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor);
    }

    static {
        // The descriptor is built once at class load with nine elements. Its serial name string is
        // fixed here and is the name the format sees for this structure.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.account.auth0.api.countryofresidence.DmcInfo", INSTANCE, 9);
        pluginGeneratedSerialDescriptor.addElement("snippetId", false);
        pluginGeneratedSerialDescriptor.addElement("snippetText", false);
        pluginGeneratedSerialDescriptor.addElement("country", false);
        pluginGeneratedSerialDescriptor.addElement("snippetLocale", false);
        pluginGeneratedSerialDescriptor.addElement("policyLocale", false);
        pluginGeneratedSerialDescriptor.addElement("renderCheckbox", false);
        pluginGeneratedSerialDescriptor.addElement("policyId", false);
        pluginGeneratedSerialDescriptor.addElement("policyUrl", false);
        // The true flag marks this as the only optional element. The other eight are registered as
        // required, including the three that may hold null.
        pluginGeneratedSerialDescriptor.addElement("checked", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
