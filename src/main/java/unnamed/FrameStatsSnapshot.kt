/*
 * Immutable snapshot of frame timing for one view: its start timestamp, the slow-frame records,
 * and the total, slow and freeze durations in nanoseconds. It has hand-written equality, hashing
 * and string output over those five fields.
 */
package unnamed

class FrameStatsSnapshot(
    val viewStartedTimeStamp: Long,
    val slowFramesRecords: List<ViewStatsRecord>,
    val totalFramesDurationNs: Long,
    val slowFramesDurationNs: Long,
    val freezeFramesDurationNs: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FrameStatsSnapshot) {
            return false
        }
        // The slowFramesRecords comparison uses List equality, so it is element-wise and
        // order-sensitive.
        return (viewStartedTimeStamp == other.viewStartedTimeStamp) &&
            (slowFramesRecords == other.slowFramesRecords) &&
            (totalFramesDurationNs == other.totalFramesDurationNs) &&
            (slowFramesDurationNs == other.slowFramesDurationNs) &&
            (freezeFramesDurationNs == other.freezeFramesDurationNs)
    }


    override fun hashCode(): Int {
        var result = viewStartedTimeStamp.hashCode()
        result = (result * 31) + slowFramesRecords.hashCode()
        result = 31 * result + totalFramesDurationNs.hashCode()
        result = 31 * result + slowFramesDurationNs.hashCode()
        result = 31 * result + freezeFramesDurationNs.hashCode()
        // This mixes in the fixed 1000000000 that toString reports as minViewLifetimeThresholdNs.
        // It is identical for every instance, so it never separates two otherwise-equal snapshots.
        result = 31 * result + 1000000000L.hashCode()
        return result
    }


    override fun toString() = "Snapshot(viewStartedTimeStamp=$viewStartedTimeStamp, " +
        "slowFramesRecords=$slowFramesRecords, " +
        "totalFramesDurationNs=$totalFramesDurationNs, " +
        "slowFramesDurationNs=$slowFramesDurationNs, " +
        "freezeFramesDuration=$freezeFramesDurationNs, " +
        "minViewLifetimeThresholdNs=1000000000)"
}
