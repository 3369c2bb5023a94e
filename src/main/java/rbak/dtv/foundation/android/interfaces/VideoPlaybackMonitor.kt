package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.SharedFlow
import rbak.dtv.foundation.android.impl.PlaybackEvent

/** Monitors video playback progress */
interface VideoPlaybackMonitor {
    /** Flow of playback events */
    val playbackEvent: SharedFlow<PlaybackEvent>

    /** Report video playback progress with position updates */
    fun reportVideoWatched(
            currentPositionMs: Long,
            durationMs: Long,
            startPositionMs: Long?,
            isAdPlaying: Boolean
    )
}
