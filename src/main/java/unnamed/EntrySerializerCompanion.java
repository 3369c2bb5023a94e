/*
 * Gives callers the serializer held in EntrySerializer.INSTANCE.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class EntrySerializerCompanion {
    public final KSerializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
