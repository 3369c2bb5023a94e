/*
 * Value type pairing a target with a duration in nanoseconds. Equality, hashing and text are all
 * derived from those two fields.
 */
package unnamed

class LongTaskParameters(val target: String, val durationNs: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LongTaskParameters) {
            return false
        }
        if (durationNs != other.durationNs) {
            return false
        }
        if (target != other.target) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Gives 31 times the duration hash plus the target hash, consistent with equals comparing
        // both fields.
        val result = durationNs.hashCode() * 31
        return target.hashCode() + result
    }

    override fun toString(): String {
        return "LongTaskParameters(durationNs=$durationNs, target=$target)"
    }
}
