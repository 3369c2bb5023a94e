/*
 * Converts CategoryType values to and from plain strings for kotlinx.serialization, using one
 * shared instance and a primitive string descriptor. Encoding writes the value's toString().
 * Decoding scans every entry and picks the first whose name() matches the decoded string through
 * StringUtils2.equals with its flag set to true.
 */
package unnamed;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import timber.log.Timber;

public final class CategoryTypeSerializer implements KSerializer {
    public static final CategoryTypeSerializer INSTANCE;
    public static final StateTypeDescriptor1 descriptor;

    static {
        INSTANCE = new CategoryTypeSerializer();
        descriptor = PrimitiveSerialDescriptors.create("CategoryType", StringSerialKind.INSTANCE);
    }

    @Override  // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        String value = decoder.decodeString();
        try {
            Iterator iterator = CategoryType.entries().iterator();
            Object match = null;
            while(iterator.hasNext()) {
                Object candidate = iterator.next();
                if(StringUtils2.equals(((CategoryType)candidate).name(), value, true)) {
                    match = candidate;
                    break;
                }
            }
            // When no entry matches, the result falls back to NONE silently; only an exception
            // thrown during the lookup is logged before NONE is returned.
            if(((CategoryType)match) == null) {
                return CategoryType.NONE;
            }
            return match;
        }
        catch(Exception ignored) {
            Timber.INSTANCE.w("Unknown category type: " + value);
            return CategoryType.NONE;
        }
    }

    @Override  // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return CategoryTypeSerializer.descriptor;
    }

    @Override  // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object value) {
        // Decoding recovers this value only when this text equals its name() under the lookup's
        // comparison; any other text decodes as NONE.
        encoder.encodeString(((CategoryType)value).toString());
    }
}
