/*
 * Record of a work item's stored fields, which toWorkInfo turns into a status object with a parsed
 * UUID, a tag set, one progress entry, an optional period and a next run time.
 */
package unnamed

import java.util.HashSet
import java.util.UUID

/** @suppress */
data class WorkInfoPojo(
    val id: String,
    val state: WorkState,
    val output: WorkData,
    val initialDelay: Long,
    val intervalDuration: Long,
    val flexDuration: Long,
    val constraints: WorkConstraints,
    val runAttemptCount: Int,
    val backoffPolicy: BackoffMode,
    val backoffDelayDuration: Long,
    val lastEnqueueTime: Long,
    val periodCount: Int,
    val generation: Int,
    val nextScheduleTimeOverride: Long,
    val stopReason: Int,
    val tags: List<String>,
    val progress: List<WorkData>
) {

    /**
     * id must be a valid UUID string, or fromString throws; a zero intervalDuration gives no
     * period info.
     */
    fun toWorkInfo(): WorkStatusInfo {
        // Only the first progress entry is used; an empty list gives WorkData.EMPTY.
        val progress = if (!progress.isEmpty()) progress[0] else WorkData.EMPTY
        return WorkStatusInfo(
            UUID.fromString(id), state,
            HashSet(tags), output, progress, runAttemptCount, generation, constraints,
            initialDelay,
            if (intervalDuration != 0L)
                PeriodInfo(intervalDuration, flexDuration)
            else
                null,
            if (state === WorkState.ENQUEUED) {
                // The next run time is computed only for ENQUEUED work. It is flagged as a retry
                // when runAttemptCount is above 0 and as periodic when intervalDuration is
                // nonzero.
                WorkScheduling.nextRunTime(
                    (
                        state === WorkState.ENQUEUED && runAttemptCount > 0
                        ),
                    runAttemptCount,
                    backoffPolicy,
                    backoffDelayDuration,
                    lastEnqueueTime,
                    periodCount,
                    intervalDuration != 0L,
                    initialDelay,
                    flexDuration,
                    intervalDuration,
                    nextScheduleTimeOverride
                )
            } else {
                // Any other state reports Long.MAX_VALUE as its next run time.
                Long.MAX_VALUE
            },
            stopReason
        )
    }
}
