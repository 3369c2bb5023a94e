/*
 * Holds a map of extra properties. Equality and hash come from the map alone, and toString labels
 * the value Context rather than Context3.
 */
package unnamed

data class Context3(
    val additionalProperties: LinkedHashMap<String, Any?>
) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Context3) {
            return false
        }
        if (additionalProperties != obj.additionalProperties) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return additionalProperties.hashCode()
    }

    override fun toString(): String {
        return "Context(additionalProperties=$additionalProperties)"
    }
}
