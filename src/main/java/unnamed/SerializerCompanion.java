/*
 * Returns the playlist serializer held in PlaylistSerializer.SERIALIZER.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return PlaylistSerializer.SERIALIZER;
    }
}
