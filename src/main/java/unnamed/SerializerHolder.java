package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {

    /**
     * Always returns the same shared ModelSerializer instance, never a new one.
     */
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
