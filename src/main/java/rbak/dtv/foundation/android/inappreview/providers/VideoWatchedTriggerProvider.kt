/*
 * Turns the playback monitor's event stream into a TriggerMapping keyed "video_watched", passing
 * on only VideoWatched events that meet a minimum length.
 */
package rbak.dtv.foundation.android.inappreview.providers

import kotlinx.coroutines.flow.filter
import rbak.dtv.foundation.android.impl.PlaybackEvent
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import unnamed.InAppReviewTrigger
import unnamed.TriggerMapping

class VideoWatchedTriggerProvider(
    private val videoPlaybackMonitor: VideoPlaybackMonitor,
) : InAppReviewTrigger {
    override fun provide(): TriggerMapping {
        // Only videos that are long enough and were watched long enough count.
        val triggerFlow = videoPlaybackMonitor.playbackEvent.filter { event ->
            event is PlaybackEvent.VideoWatched &&
                event.durationSeconds >= MIN_SECONDS_WATCHED_VIDEO_TIME &&
                event.watchTimeSeconds >= MIN_SECONDS_WATCHED_VIDEO_TIME
        }
        return TriggerMapping(
            triggerFlow = triggerFlow,
            key = TRIGGER_KEY_VIDEO,
        )
    }
}

private const val TRIGGER_KEY_VIDEO = "video_watched"
/**
 * Seconds, compared with >= against both durationSeconds and watchTimeSeconds.
 */
private const val MIN_SECONDS_WATCHED_VIDEO_TIME = 30L
