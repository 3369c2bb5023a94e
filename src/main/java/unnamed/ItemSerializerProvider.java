/*
 * Hands out the shared UrlSerializer INSTANCE as a KSerializer and keeps no state.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ItemSerializerProvider {

    public final KSerializer serializer() {
        return UrlSerializer.INSTANCE;
    }

}
