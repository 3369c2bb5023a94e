/*
 * Holds an immutable long-task record made of an id, startMs, durationNs and a profiling RUM
 * context, with value semantics: equals compares all four fields, and hashCode combines the same
 * four.
 */
package unnamed

class LongTaskEvent(
    val id: String,
    val startMs: Long,
    val durationNs: Long,
    val rumContext: ProfilingRumContext
) : TrackedEvent(0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongTaskEvent) return false

        return id == other.id &&
                startMs == other.startMs &&
                durationNs == other.durationNs &&
                rumContext == other.rumContext
    }

    override fun hashCode(): Int {
        var result = id.hashCode() * 31
        result = HashCodes.mixLong(result, 31, startMs)
        result = HashCodes.mixLong(result, 31, durationNs)
        // rumContext's hash is added last, without a further multiply by 31.
        result += rumContext.hashCode()
        return result
    }

    override fun toString(): String {
        return "RumLongTaskEvent(id=" +
                "$id, startMs=$startMs, durationNs=$durationNs, rumContext=$rumContext)"
    }
}
