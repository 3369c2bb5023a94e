/*
 * Wraps a ZoneOffset so it serializes through ZoneOffsetSerializer and java.io.Serializable.
 * Equality, hashing and text all delegate to the offset, so wrappers of the same offset are equal.
 */
package unnamed

import java.time.ZoneOffset
import kotlinx.serialization.Serializable

@Serializable(with = ZoneOffsetSerializer::class)
public class SerializableZoneOffset(
    public val offset: ZoneOffset
) : java.io.Serializable {

    public companion object {
        public val UTC: SerializableZoneOffset = SerializableZoneOffset(ZoneOffset.UTC)
    }

    override fun equals(other: Any?): Boolean {
        return other is SerializableZoneOffset && offset == other.offset
    }

    override fun hashCode(): Int {
        return offset.hashCode()
    }

    override fun toString(): String {
        // Gives ZoneOffset's own text, such as "Z" for UTC.
        return offset.toString()
    }
}
