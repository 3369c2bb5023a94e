/*
 * Keeps a linear channel's shown metadata in step with the program now airing. start stores the
 * channel id and callback, then launches one coroutine in the given scope. That coroutine collects
 * the schedule flow from a checker built for the channel. Each program it receives is merged into
 * the channel's media metadata and passed to the callback, and the collector then waits until that
 * program's end time. stop cancels the job and clears the shared state, and update restarts the
 * whole pipeline with the stored callback when a different channel id arrives.
 */
package rbak.dtv.foundation.android.player.managers

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.extensions.localEndTime
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.localZonedDateTime
import rbak.dtv.foundation.android.extensions.toMaturityBadgeInfo
import rbak.dtv.foundation.android.screens.player.ScheduleChecker
import timber.log.Timber
import unnamed.MediaMetaDataModel
import unnamed.PlayerState
import unnamed.ProductModel
import unnamed.Startable

class PlayerLinearMetadataManager(
    private val scope: CoroutineScope,
    private val scheduleCheckerFactory: (String) -> ScheduleChecker,
) : Startable {

    /**
     * These three fields are set together by start and cleared together by stop; a non-null
     * updateJob is what marks the manager as running.
     */
    private var channelId: String? = null
    private var updateJob: Job? = null
    private var updateVideoMetadata: ((PlayerState) -> Unit)? = null

    override fun start(
        channelPlayerMediaModel: PlayerState,
        updateVideoMetadata: (PlayerState) -> Unit
    ) {
        // A second start while a job exists is ignored, even for another channel; switching
        // channels goes through update, which stops first.
        if (updateJob != null) {
            return
        }

        channelId = channelPlayerMediaModel.id
        this.updateVideoMetadata = updateVideoMetadata
        Timber.d("Starting LinearMetadataManager for channel ${channelPlayerMediaModel.id}")

        updateJob = scope.launch {
            // runCatching also catches the CancellationException raised when stop cancels the job,
            // so a cancellation ends up in the warning log rather than propagating.
            runCatching {
                val scheduleChecker = scheduleCheckerFactory(channelPlayerMediaModel.id)
                scheduleChecker.scheduleFlow().collect { program ->
                    // Only update if the coroutine is still active
                    if (isActive) {
                        updateMetadata(program, channelPlayerMediaModel)
                        // Because the wait runs inside collect, the next program is handled only
                        // after the current one ends; a program ending 90000 ms from now holds the
                        // collector for 90000 ms.
                        scheduleNextUpdate(program)
                    }
                }
            }.onFailure { exception ->
                // Log cancellation or other failures without throwing
                Timber.w("ScheduleChecker failed or was cancelled: $exception")
            }
        }
    }

    override fun stop() {
        if (updateJob == null) {
            return
        }

        Timber.d("Stopping LinearMetadataManager")

        // Resetting every field lets a later start launch a fresh job.
        updateJob?.cancel()
        updateVideoMetadata = null
        updateJob = null
        channelId = null
    }

    fun update(playerMediaModel: PlayerState) {
        val currentChannelId = playerMediaModel.id

        // If start never ran, channelId is null, so a non-null id gets past this check and then
        // reaches the error branch because no callback is stored.
        if (currentChannelId == channelId) {
            return
        }

        // The callback is copied before stop, because stop sets the field to null.
        val callback = updateVideoMetadata
        if (callback != null) {
            stop()
            start(
                channelPlayerMediaModel = playerMediaModel,
                updateVideoMetadata = callback
            )

            Timber.d("Updated with channel id: $currentChannelId")

        } else {
            Timber.e("updateVideoMetadata unexpectedly null. Failed to update channel id: $currentChannelId")
        }
    }

    private suspend fun scheduleNextUpdate(currentItem: ProductModel) {
        // A program with no end time returns at once, so the next emission is handled without
        // waiting.
        val endTime = currentItem.localEndTime ?: return
        val now = java.time.ZonedDateTime.now()

        // An end time that has already passed skips the wait; an end at 14:30:00 with now at
        // 14:29:30 gives a delay of 30000 ms.
        if (endTime.isAfter(now)) {
            val delayMs = java.time.Duration.between(now, endTime).toMillis()
            Timber.d("Next update in ${delayMs} ms")
            delay(delayMs.milliseconds)
        }
    }

    private fun updateMetadata(
        programProductModel: ProductModel,
        channelPlayerMediaModel: PlayerState
    ) {
        // The program's maturity data takes precedence; when it is missing or converts to null,
        // the channel's own rating is kept.
        val ccData = programProductModel.maturityData?.toMaturityBadgeInfo()

        // Only title and subtitle come from the program, and every other field is copied from the
        // channel's media.
        val updatedVideoMetadata = MediaMetaDataModel(
            title = programProductModel.title,
            subtitle = programProductModel.subheading,
            artwork = channelPlayerMediaModel.media.artwork,
            description = channelPlayerMediaModel.media.description,
            duration = channelPlayerMediaModel.media.duration,
            durationAndYear = channelPlayerMediaModel.media.durationAndYear,
            episode = channelPlayerMediaModel.media.episode,
            season = channelPlayerMediaModel.media.season,
            contentType = channelPlayerMediaModel.media.contentType,
            badges = channelPlayerMediaModel.media.badges,
            maturityRating = ccData ?: channelPlayerMediaModel.media.maturityRating
        )

        // If stop has already cleared the callback, this update is dropped.
        updateVideoMetadata?.invoke(
            channelPlayerMediaModel.copy(
                media = updatedVideoMetadata
            )
        )

        Timber.d(
            "Updated metadata for id:${programProductModel.id}, " +
            "title:${programProductModel.title}" +
            ",\nWill update videoMetadata with channel id: $channelId" +
            "\nnow: ${java.time.ZonedDateTime.now().localZonedDateTime()}," +
            "\nstart:${programProductModel.localStartTime}," +
            "\nend:${programProductModel.localEndTime}"
        )
    }
}
