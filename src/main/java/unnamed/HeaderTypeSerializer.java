/*
 * Reads HeaderType from a JSON string. "carousel" becomes CAROUSEL, "standard" becomes HEADER, and
 * "search" and "none" become NONE. Any other text is upper-cased and looked up by constant name,
 * and an unknown name logs a warning and falls back to HEADER, so decoding never fails on an
 * unknown value. Encoding writes the constant's toString().
 */
package unnamed;

import java.util.Locale;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class HeaderTypeSerializer implements KSerializer {

    public static final HeaderTypeSerializer INSTANCE = new HeaderTypeSerializer();

    /**
     * A primitive string descriptor named "HeaderType", so the value appears as a bare string, not
     * an object.
     */
    public static final QueuedAdapter descriptor = PrimitiveSerialDescriptors.create(
            "HeaderType",
            StringSerialKind.STRING
    );

    @Override
    public final Object deserialize(Decoder decoder) {
        String value = decoder.decodeString();
        switch (value) {
            case "search":
                break;
            case "carousel":
                return HeaderType.CAROUSEL;
            case "none":
                break;
            case "standard":
                return HeaderType.HEADER;
            default:
                try {
                    // Locale.ROOT keeps the upper-casing the same in every default locale. For
                    // example, "Carousel" misses the case-sensitive switch but becomes "CAROUSEL"
                    // and resolves through valueOf.
                    return HeaderType.valueOf(value.toUpperCase(Locale.ROOT));
                } catch (Exception e) {
                    // valueOf throws for names with no constant. Such names are logged and treated
                    // as HEADER rather than failing the decode.
                    AppLog.INSTANCE.w("Unknown content type: ".concat(value));
                    return HeaderType.HEADER;
                }
        }
        // "search" and "none" map to no header
        return HeaderType.NONE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        HeaderType headerType = (HeaderType) value;
        // toString() is written, and it need not match the lowercase names accepted when decoding.
        encoder.encodeString(headerType.toString());
    }
}
