/*
 * A stateless route object. Every ConfigPropertiesRoute equals every other, all share one fixed
 * hash code and name, and serializer() hands out one serializer built lazily by
 * RouteSerializerFactory.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

@SerializableMarker
public final class ConfigPropertiesRoute {
    public static final ConfigPropertiesRoute INSTANCE = new ConfigPropertiesRoute();
    public static final LazyRef cachedSerializer = LazyFactory.lazy(LazyMode.PUBLICATION, new RouteSerializerFactory((byte) 15));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigPropertiesRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is a constant because equals treats all instances as equal, so the two methods
        // stay consistent.
        return -341966311;
    }

    public final KSerializer serializer() {
        return (KSerializer) cachedSerializer.getValue();
    }

    @Override
    public final String toString() {
        return "ConfigPropertiesRoute";
    }
}
