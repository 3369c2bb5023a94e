/*
 * Wraps the given KSerializer in a WrappedSerializer; if it is null, getClass throws
 * NullPointerException first.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerFactory {
    public final <T> KSerializer serializer(KSerializer module) {
        module.getClass();
        return new WrappedSerializer(module);
    }
}
