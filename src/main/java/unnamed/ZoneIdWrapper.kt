/*
 * Wraps a java.time ZoneId, and equality, hashing and the string form all defer to that zone.
 * Since these are final and the check is against ZoneIdWrapper, instances of different subclasses
 * are equal whenever their zones match.
 */
package unnamed

import java.time.ZoneId

internal open class ZoneIdWrapper(internal val zoneId: ZoneId) {
    companion object {
        const val DEFAULT_VALUE = 0

        init {
            // Touches the UTC offset and builds a zone holder for "UTC".
            SerializableZoneOffset.UTC
            NonNullZoneHolder(ZoneId.of("UTC"))
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneIdWrapper) return false

        if (zoneId != other.zoneId) return false

        return true
    }

    final override fun hashCode(): Int {
        return zoneId.hashCode()
    }

    final override fun toString(): String {
        return zoneId.toString()
    }
}
