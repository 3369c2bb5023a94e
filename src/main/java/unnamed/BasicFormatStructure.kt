/*
 * Wraps a ba4 value and implements vz7 by forwarding b() and a() to it. Equality, hashing and text
 * all come from the wrapped value, so two wrappers of equal values are equal.
 */
package unnamed

class BasicFormatStructure(private val basicFormat: ba4) : vz7 {
    override fun b(): li8 {
        return basicFormat.b()
    }

    override fun a(): wk4 {
        return basicFormat.a()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BasicFormatStructure) {
            return false
        }
        return basicFormat == other.basicFormat
    }
    override fun hashCode(): Int {
        return basicFormat.hashCode()

    }
    override fun toString() = "BasicFormatStructure($basicFormat)"
}
