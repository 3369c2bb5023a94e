/*
 * Returns the shared SourceSerializer instance from every serializer() call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ValueSerializerProvider {
   public final KSerializer serializer() {
      return SourceSerializer.INSTANCE;
   }
}
