/*
 * Holds one view's URL, start time, duration and whether it has a replay.
 */
package unnamed

internal data class TrackedView(
    val viewUrl: String,
    val startMs: Long,
    val durationNs: Long,
    val hasReplay: Boolean,
)
