/*
 * Returns the value of SerializableType.serializerDelegate(), cast to KSerializer, on each call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder6 {
    public final KSerializer serializer() {
        return (KSerializer) SerializableType.serializerDelegate().getValue();
    }
}
