package unnamed

/**
 * The data-class equals compares id, startMs and rumContext only.
 */
data class RumAnrEvent(
    val id: String,
    val startMs: Long,
    val rumContext: ProfilingRumContext,
) : MonitorEvent(0) {

    // The duration is fixed at 5 s; it takes part in hashCode and toString, not in equals.
    override fun hashCode(): Int {
        var result = id.hashCode() * 31 + startMs.hashCode()
        // 5,000,000,000 ns is 5 s. Long.hashCode folds the high and low 32 bits together.
        result = result * 31 + 5000000000L.hashCode()
        return result * 31 + rumContext.hashCode()
    }

    override fun toString(): String =
        "RumAnrEvent(id=$id, startMs=$startMs, durationNs=5000000000, rumContext=$rumContext)"
}
