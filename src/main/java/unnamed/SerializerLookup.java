/*
 * Returns the shared DateTimeSerializer instance from every serializer() call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerLookup {
   public final KSerializer serializer() {
      return DateTimeSerializer.INSTANCE;
   }
}
