/*
 * Each serializer() call returns the shared NanosecondsSerializer.INSTANCE.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion3 {
   public final KSerializer serializer() {
      return NanosecondsSerializer.INSTANCE;
   }
}
