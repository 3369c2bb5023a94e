/*
 * Serializer for Kotlin's Nothing type, which has no values. Both serialize and deserialize always
 * throw SerializationException, so any encode or decode through it fails at once. Code that only
 * reads the descriptor, the shared d08.a object, still works.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NothingSerializer implements KSerializer {
   public static final NothingSerializer INSTANCE = new NothingSerializer();
   public static final d08 DESCRIPTOR;

   public final void serialize(Encoder encoder, Object value) {
      throw new SerializationException("'kotlin.Nothing' cannot be serialized");
   }

   public final Object deserialize(Decoder decoder) {
      throw new SerializationException("'kotlin.Nothing' does not have instances");
   }

   public final SerialDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   static {
      DESCRIPTOR = d08.a;
   }
}
