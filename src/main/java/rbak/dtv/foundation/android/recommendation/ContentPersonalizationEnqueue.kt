/*
 * Schedules ContentRecommendationWorker jobs through WorkManager: a one-time watch-next update
 * when the policy decision is Publish, and periodic channel upserts for given or default
 * collection ids. Each public method builds the worker's input data with
 * ContentRecommendationWorker's builders and passes it, with a fixed unique work name, to one of
 * two private helpers. The periodic helper writes a clamped interval and flex into the builder's
 * work spec, then enqueues with replace semantics, so a new call supersedes unfinished work of the
 * same name. One-time work uses KEEP, so a request made while earlier work of that name is
 * unfinished is ignored.
 */
package rbak.dtv.foundation.android.recommendation

import android.content.Context
import java.util.Collections
import java.util.concurrent.TimeUnit
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy
import timber.log.Timber
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.Logger
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.enqueueUniquelyNamedPeriodic

class ContentPersonalizationEnqueue(val context: Context) {

    /**
     * Because of KEEP, a watch-next request is dropped while an earlier one under the same name is
     * still enqueued or running.
     */
    private fun enqueueOneTimeWorkRequestBuilder(data: Data, workName: String) {
        val worker = OneTimeWorkRequest.Builder(ContentRecommendationWorker::class.java).setInputData(data).build()
        WorkManagerImpl.getInstance(context).enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.KEEP,
            worker
        )
        // Logs the "work_type" entry of the input data, which prints as null if the builder did
        // not set it.
        Timber.d(
            "ContentPersonalization Work enqueued with \n" +
                "                type=${data.getString("work_type")}"
        )
    }

    /**
     * The defaults give 24 hours, which is 86,400,000 ms and well above the 900,000 ms floor.
     * The builder's work spec is internal to WorkManager; its interval and flex are set here as the builder sets them.
     */
    @Suppress("INVISIBLE_REFERENCE")
    private fun enqueuePeriodicContentRecommendations(repeatInterval: Long = 24, repeatIntervalTimeUnit: TimeUnit = TimeUnit.HOURS, data: Data, workName: String) {
        val builder = PeriodicWorkRequest.Builder(ContentRecommendationWorker::class.java, repeatInterval, repeatIntervalTimeUnit)
        val workSpec = builder.workSpec
        // The interval is raised to at least 15 minutes, the flex kept between 5 minutes and the interval
        var flexMillis = repeatIntervalTimeUnit.toMillis(repeatInterval)
        val tag = Logger.tagWithPrefix("WorkSpec")
        if (flexMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        // For example, a 10-minute request is 600,000 ms, so both interval and flex become 900,000
        // ms.
        val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
        if (flexMillis < 900000L) {
            flexMillis = 900000L
        }
        if (intervalMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        workSpec.intervalDuration = if (intervalMillis >= 900000L) intervalMillis else 900000L
        if (flexMillis < 300000L) {
            Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }
        if (flexMillis > workSpec.intervalDuration) {
            Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to $intervalMillis")
        }
        // Interval and flex start from the same value and are raised to the same floor, so the
        // result here equals the interval, for example 900,000 ms for a 10-minute request.
        workSpec.flexDuration = flexMillis.coerceIn(300000L, workSpec.intervalDuration)
        val worker = builder.setInputData(data).build()
        val scheduler = WorkManagerImpl.getInstance(context)
        val policy = ExistingPeriodicWorkPolicy.REPLACE
        if (policy == ExistingPeriodicWorkPolicy.UPDATE) {
            scheduler.enqueueUniquelyNamedPeriodic(workName, worker)
        } else {
            // KEEP maps to KEEP and every other policy maps to REPLACE, which cancels unfinished
            // work under workName before the new request runs.
            val existingPolicy = if (policy == ExistingPeriodicWorkPolicy.KEEP) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE
            WorkContinuationImpl(scheduler, workName, existingPolicy, Collections.singletonList(worker)).enqueue()
        }
        // Logs the requested interval and unit, not the clamped values written into the work spec.
        Timber.d(
            "ContentPersonalization periodic work \n" +
                "                enqueued type=${data.getString("work_type")}, \n" +
                "                interval=$repeatInterval $repeatIntervalTimeUnit"
        )
    }

    /**
     * Only a Publish decision enqueues work; any other decision returns without scheduling.
     * Position and duration default to 0 and are passed on with the decision's watchNextType.
     */
    fun enqueueContentForWatchNext(
        decision: WatchNextRecommendationPolicy.Decision,
        productId: String,
        currentPosition: Long = 0L,
        duration: Long = 0L
    ) {
        if (decision is WatchNextRecommendationPolicy.Decision.Publish) {
            enqueueOneTimeWorkRequestBuilder(
                data = ContentRecommendationWorker.buildWatchNextInputData(
                    productId,
                    currentPosition,
                    duration,
                    decision.watchNextType
                ),
                workName = "UPDATE_WATCH_NEXT"
            )
        }
    }

    /**
     * Uses a different work name from the default channel, so the two periodic jobs coexist and
     * each call replaces only its own job.
     */
    fun enqueueContentRecommendations(collectionIds: Array<String>) = enqueuePeriodicContentRecommendations(data = ContentRecommendationWorker.buildUpsertChannelsInputData(collectionIds), workName = "UPSERT_CHANNELS")

    fun enqueueDefaultContentRecommendations(defaultCollectionId: String) = enqueuePeriodicContentRecommendations(data = ContentRecommendationWorker.buildDefaultChannelInputData(defaultCollectionId), workName = "UPSERT_DEFAULT_CHANNEL")
}
