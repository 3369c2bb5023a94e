package rbak.dtv.foundation.android.inappreview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import rbak.dtv.foundation.android.impl.PlaybackEvent
import rbak.dtv.foundation.android.impl.VideoPlaybackMonitorImpl

/**
 * The in-app review's "video watched" trigger, joined as the app's module joins it: the player
 * reports watched videos to the playback monitor, and only videos of at least 30 s watched for
 * at least 30 s (ads and watch time before the start position left out) count.
 */
class VideoWatchedTriggerTest {
    @Test
    fun onlyLongEnoughWatchedVideosTriggerTheReview() = runBlocking {
        val monitor = VideoPlaybackMonitorImpl(Dispatchers.Unconfined)
        val mapping = InAppReviewTriggersModule.provideVideoWatchedTrigger(monitor).provide()
        assertEquals("video_watched", mapping.key)

        val counted = async(Dispatchers.Unconfined) { mapping.triggerFlow.take(1).toList() }
        yield()
        monitor.reportVideoWatched(currentPositionMs = 20_000, durationMs = 25_000, startPositionMs = null, isAdPlaying = false)
        monitor.reportVideoWatched(currentPositionMs = 600_000, durationMs = 600_000, startPositionMs = null, isAdPlaying = true)
        monitor.reportVideoWatched(currentPositionMs = 50_000, durationMs = 600_000, startPositionMs = 30_000, isAdPlaying = false)
        monitor.reportVideoWatched(currentPositionMs = 90_000, durationMs = 600_000, startPositionMs = 30_000, isAdPlaying = false)

        val events = withTimeout(5_000) { counted.await() }
        assertEquals(listOf(PlaybackEvent.VideoWatched(watchTimeMs = 60_000, durationMs = 600_000)), events)
    }
}
