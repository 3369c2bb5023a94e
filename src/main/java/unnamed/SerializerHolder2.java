/*
 * Exposes one shared KSerializer, built on first request by a lazily initialised holder and
 * returned by serializer() on every later call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

@Serializable2
public final class SerializerHolder2 {

    public static final SerializerHolder2 INSTANCE = new SerializerHolder2();

    public static final LazySerializer lazySerializer = LazyFactory.create(
            LazyMode.PUBLICATION,
            new SerializerInitializer((byte)28)
    );

    public final KSerializer serializer() {
        return (KSerializer) lazySerializer.getValue();
    }

}
