package unnamed

// Replay statistics.
data class ReplayStats2(
    // Number of records.
    val recordsCount: Long?,
    // Number of segments.
    val segmentsCount: Long?,
    // Total raw size of the segments.
    val segmentsTotalRawSize: Long?,
) {
    /**
     * Prints as ReplayStats; a null count prints as the text null.
     */
    override fun toString(): String {
        return "ReplayStats(recordsCount=$recordsCount, segmentsCount=$segmentsCount, segmentsTotalRawSize=$segmentsTotalRawSize)"
    }
}
