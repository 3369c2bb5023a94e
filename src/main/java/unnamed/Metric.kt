/*
 * Value holder for a message and an optional property map, whose equality, hash and text form are
 * all built from those two fields.
 */
package unnamed

public class Metric public constructor(public val message: String, public val additionalProperties: Map<Any?, Any?>?) : MetricBase() {
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is Metric) {
            return false
        }
        if(message != other.message) {
            return false
        }
        if(additionalProperties != other.additionalProperties) {
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        var __result = message.hashCode()
        // Kotlin's hashCode on a null map is 0, so Metric("a", null) hashes to 31 times
        // "a".hashCode().
        __result = 31 * __result + additionalProperties.hashCode()
        return __result
    }
    override fun toString(): String {
        return "Metric(message=${message}, additionalProperties=${additionalProperties})"
    }
}
