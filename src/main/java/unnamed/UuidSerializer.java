/*
 * Encodes a UUID as its standard string form and decodes it back with UUID.fromString, under a
 * descriptor named UUID of kind r19.n.
 */
package unnamed;

import java.util.UUID;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UuidSerializer implements KSerializer {
   public static final u19 DESCRIPTOR;
   public static final UuidSerializer INSTANCE = new UuidSerializer();

   public final Object deserialize(Decoder decoder) {
      // Text that is not in UUID form makes fromString throw IllegalArgumentException, so a
      // malformed value fails here.
      UUID uuid = UUID.fromString(decoder.y());
      return uuid;
   }

   public final SerialDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   public final void serialize(Encoder encoder, Object value) {
      UUID uuid = (UUID)value;
      // toString gives the lowercase 36-character hyphenated form, which fromString parses back to
      // an equal UUID.
      String text = uuid.toString();
      encoder.E(text);
   }

   static {
      r19 kind = r19.n;
      DESCRIPTOR = kza.a("UUID", kind);
   }
}
