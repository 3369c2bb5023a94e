/*
 * Wraps a map of extra properties as a value: equality and hash code follow the map's entries, so
 * instances with equal contents compare equal.
 */
package unnamed

import java.util.LinkedHashMap

class CustomTimings(
    val additionalProperties: LinkedHashMap<*, *>,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is CustomTimings && additionalProperties == other.additionalProperties
    }

    override fun hashCode(): Int {
        return additionalProperties.hashCode()
    }

    override fun toString(): String {
        return "CustomTimings(additionalProperties=$additionalProperties)"
    }
}
