/*
 * Stateless accessor whose serializer() returns MaturityDataSerializer.INSTANCE, cast to
 * KSerializer, on every call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ResponseSerializerHolder {
    public KSerializer serializer() {
        MaturityDataSerializer serializer = MaturityDataSerializer.INSTANCE;
        return (KSerializer)serializer;
    }

    public ResponseSerializerHolder() {

    }
}
