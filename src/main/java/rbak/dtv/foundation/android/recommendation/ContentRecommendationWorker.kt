/*
 * Runs recommendation jobs under WorkManager. Callers build input Data with a companion builder,
 * which stores a "work_type" name and that job's parameters under fixed keys. doWork reads the
 * work type back and dispatches to one handler, which reads its own keys and calls the repository.
 * Missing or malformed input ends in failure. Exceptions in the upsert and watch-next handlers end
 * in retry, so WorkManager reruns the job.
 */
package rbak.dtv.foundation.android.recommendation

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.EntryPointAccessors
import rbak.dtv.foundation.android.recommendation.enums.RecommendationWorkType
import rbak.dtv.foundation.android.recommendation.enums.WatchNextType
import timber.log.Timber

/**
 * The context and parameters are supplied when the worker is created, while the repository is
 * fetched through the entry point below instead of the constructor.
 */
class ContentRecommendationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Resolved from the application's Hilt component on first access inside a handler, with no
     * synchronization around the initializer.
     */
    private val contentRecommendationRepository: ContentRecommendationRepository by lazy(LazyThreadSafetyMode.NONE) {
        EntryPointAccessors.fromApplication(
            appContext,
            ContentRecommendationEntryPoint::class.java
        ).contentRecommendationRepository()
    }

    /**
     * Keys shared by the builders and handlers, so a builder and its handler must use the same
     * key. The literal "work_type" key is repeated in every builder and in doWork.
     */
    companion object {
        private const val INPUT_COLLECTION_ID = "collectionId"
        private const val INPUT_COLLECTION_KEY = "collectionIds"
        private const val DEFAULT_INPUT_COLLECTION_KEY = "default_collectionId"
        private const val CONTENT_FOR_WATCH_NEXT_KEY = "content_for_watch_next"
        private const val CONTENT_FOR_CURRENT_DURATION_KEY = "content_for_current_duration"
        private const val CONTENT_FOR_DURATION_KEY = "content_for_duration"
        private const val CONTENT_FOR_WATCH_NEXT_TYPE = "content_for_watch_next_type"

        fun buildUpsertChannelsInputData(collectionIds: Array<String>): Data {
            return workDataOf(
                "work_type" to RecommendationWorkType.UPSERT_CHANNELS.name,
                INPUT_COLLECTION_KEY to collectionIds
            )
        }

        fun buildDefaultChannelInputData(defaultCollectionId: String): Data {
            return workDataOf(
                "work_type" to RecommendationWorkType.UPSERT_DEFAULT_CHANNEL.name,
                DEFAULT_INPUT_COLLECTION_KEY to defaultCollectionId
            )
        }

        fun buildDeleteChannelInputData(collectionId: String): Data {
            return workDataOf(
                "work_type" to RecommendationWorkType.DELETE_CHANNEL.name,
                INPUT_COLLECTION_ID to collectionId
            )
        }

        /**
         * Positions are stored as Longs and the type as its enum name, or null when no type is
         * given.
         */
        fun buildWatchNextInputData(
            contentId: String,
            currentPosition: Long,
            duration: Long,
            type: WatchNextType?
        ): Data {
            return workDataOf(
                "work_type" to RecommendationWorkType.UPDATE_WATCH_NEXT.name,
                CONTENT_FOR_WATCH_NEXT_KEY to contentId,
                CONTENT_FOR_CURRENT_DURATION_KEY to currentPosition,
                CONTENT_FOR_DURATION_KEY to duration,
                CONTENT_FOR_WATCH_NEXT_TYPE to type?.name
            )
        }
    }

    override suspend fun doWork(): Result {
        val workType = inputData.getString("work_type")
        // An absent key gives null and an unknown name makes valueOf throw. Both end in failure
        // after a warning, since a retry would see the same input.
        val type = workType?.let {
            try {
                RecommendationWorkType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: run {
            Timber.w("ContentRecommendationWorker: missing or invalid work type: $workType")
            return Result.failure()
        }
        // The when has no else branch and must cover every enum constant, so a new work type will
        // not compile until it gets a handler here.
        return when (type) {
            RecommendationWorkType.UPSERT_CHANNELS -> handleUpsertChannels()
            RecommendationWorkType.UPSERT_DEFAULT_CHANNEL -> handleUpsertDefaultChannel()
            RecommendationWorkType.UPDATE_WATCH_NEXT -> handleWatchNext()
            RecommendationWorkType.DELETE_CHANNEL -> handleDeleteChannel()
        }
    }

    private suspend fun handleDeleteChannel(): Result {
        // A missing id fails the job. A repository exception is not caught here and leaves doWork.
        val collectionId = inputData.getString(INPUT_COLLECTION_ID) ?: return Result.failure()
        contentRecommendationRepository.deleteChannel(collectionId)
        return Result.success()
    }

    private suspend fun handleUpsertChannels(): Result {
        // A missing or empty array fails the job without touching the repository.
        val collectionIds = inputData.getStringArray(INPUT_COLLECTION_KEY)
            ?.takeIf { it.isNotEmpty() }
            ?: return Result.failure()

        // Called once with the whole requested list, before any channel is added.
        contentRecommendationRepository.deleteStaleProgramIds(collectionIds.toList())

        // Keep going after a failed channel and ask for a retry at the end
        val anyFailure = collectionIds.fold(false) { hasFailure, collectionId ->
            try {
                // For ["a", "b"] where "a" returns false and "b" returns true, the accumulator
                // goes false, true, true, so the job retries. Every id is still attempted.
                val added = contentRecommendationRepository.addChannel(collectionId)
                hasFailure || !added
            } catch (e: Exception) {
                Timber.e(e, "Error creating recommendation for $collectionId")
                // A thrown exception counts as a failure, just like a false result.
                true
            }
        }
        // A retry reruns the whole job with the same input, so ids that succeeded reach addChannel
        // again.
        return if (anyFailure) Result.retry() else Result.success()
    }

    private suspend fun handleUpsertDefaultChannel(): Result {
        val collectionId = inputData.getString(DEFAULT_INPUT_COLLECTION_KEY) ?: return Result.failure()

        // A false result fails the job for good, while an exception asks for a retry.
        return kotlin.runCatching { contentRecommendationRepository.addDefaultChannel(collectionId) }
            .fold(
                onSuccess = { if (it) Result.success() else Result.failure() },
                onFailure = { e ->
                    Timber.d("Error adding default channel for $collectionId. Reason: $e")
                    Result.retry()
                }
            )
    }

    private suspend fun handleWatchNext(): Result {
        // A blank id is treated like a missing one.
        val collectionId = inputData.getString(CONTENT_FOR_WATCH_NEXT_KEY)?.takeIf { it.isNotBlank() }
            ?: run {
                Timber.w("WatchNext: missing content id")
                return Result.failure()
            }

        // Absent values read back as 0L instead of failing the job.
        val currentPosition = inputData.getLong(CONTENT_FOR_CURRENT_DURATION_KEY, 0L)
        val duration = inputData.getLong(CONTENT_FOR_DURATION_KEY, 0L)
        // An unknown type name becomes null, and the update still goes ahead without a type.
        val type = inputData.getString(CONTENT_FOR_WATCH_NEXT_TYPE)?.let {
            try {
                WatchNextType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // A normal return always succeeds, and any exception leads to a retry.
        return kotlin.runCatching {
            contentRecommendationRepository.addWatchNextProgram(
                collectionId,
                currentPosition,
                duration,
                type
            )
        }
            .fold(
                onSuccess = { Result.success() },
                onFailure = { e ->
                    Timber.d("Error updating WatchNext for $collectionId. Reason: $e")
                    Result.retry()
                }
            )
    }
}
