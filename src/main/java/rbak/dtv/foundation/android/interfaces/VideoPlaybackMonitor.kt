package rbak.dtv.foundation.android.interfaces

import unnamed.MessageFlow

/** Monitors video playback progress */
interface VideoPlaybackMonitor {
    /** Flow of playback events */
    val playbackEvent: MessageFlow

    /** Report video playback progress with position updates */
    fun reportVideoWatched(
            currentPositionMs: Long,
            durationMs: Long,
            startPositionMs: Long?,
            isAdPlaying: Boolean
    )
}
