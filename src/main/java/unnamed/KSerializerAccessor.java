/*
 * Returns the shared MediaTypeSerializer instance from every serializer() call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class KSerializerAccessor {
   public final KSerializer serializer() {
      return MediaTypeSerializer.INSTANCE;
   }
}
