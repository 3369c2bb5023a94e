/*
 * Supplies AppRatingModelSerializer's single instance as this type's KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder4 {
    public final KSerializer serializer() {
        return AppRatingModelSerializer.INSTANCE;
    }
}
