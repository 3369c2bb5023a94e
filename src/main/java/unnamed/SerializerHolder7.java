/*
 * Returns the shared ImageOrientationTypeSerializer instance from every serializer() call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder7 {
   public final KSerializer serializer() {
      return ImageOrientationTypeSerializer.INSTANCE;
   }
}
