/*
 * Hands out the shared DeviceCodeRequestSerializer instance as a KSerializer and keeps no state.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializerProvider {

    public final KSerializer serializer() {
        return DeviceCodeRequestSerializer.instance;
    }

}
