/*
 * Holds one long-task record; only duration is required, and every other field may be null.
 */
package unnamed

data class LongTask(
    val id: String?,
    val startTime: Number?,
    val entryType: aj6?,
    val duration: Long,
    val blockingDuration: Long?,
    val renderStart: Number?,
    val styleAndLayoutStart: Number?,
    val firstUiEventTimestamp: Number?,
    val isFrozenFrame: Boolean?,
    val scripts: List<Any?>?,
)
