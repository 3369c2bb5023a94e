/*
 * Every serializer() call returns the same HeaderTypeSerializer.INSTANCE object.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder
{
    public final KSerializer serializer()
    {
        return HeaderTypeSerializer.INSTANCE;
    }
}
