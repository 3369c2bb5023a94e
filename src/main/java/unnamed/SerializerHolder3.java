/*
 * Returns the shared DataSerializer.INSTANCE on every call, creating nothing.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder3 {

    public final KSerializer serializer() {
        return DataSerializer.INSTANCE;
    }
}
