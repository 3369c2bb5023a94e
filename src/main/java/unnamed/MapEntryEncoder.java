/*
 * Value encoder whose kind picks its behaviour. Kind 1 writes a Map.Entry's key and value as two
 * fields on an EncoderContext. Kind 0 and every other kind throw EncodingException naming the
 * object's canonical class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {

    public final byte kind;


    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        switch (this.kind) {
            default: {
                // getCanonicalName is null for local and anonymous classes, so the message can end
                // in "null".
                throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
            }
            case 0: {
                throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
            }
            case 1: {
                final Map.Entry entry = (Map.Entry)o;
                final EncoderContext objectEncoder = (EncoderContext)o2;
                final Object key = entry.getKey();
                // The key is written before the value, each under its own constant from
                // MapEntryFields.
                objectEncoder.add(MapEntryFields.KEY_FIELD, key);
                final Object value = entry.getValue();
                objectEncoder.add(MapEntryFields.VALUE_FIELD, value);
            }
        }
    }

    public MapEntryEncoder(final byte kind) {
        this.kind = kind;
    }

}
