/*
 * Turns ExoPlayer events into calls on the listeners. attach stores the player and enables
 * reporting, and the caller registers playerListener and analyticsListener on it. State, timeline,
 * size, volume and error callbacks each pass through isEnabled and reach the listeners. Playing
 * starts a main-thread ticker that reports progress and reposts itself each second. release stops
 * the ticker, unregisters both listeners and clears the player and the tracks.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.common.VideoSize as Media3VideoSize

/**
 * Listens to the app's ExoPlayer (attached per load) and tells [listeners] what it does: its
 * state, progress (each second while it plays), video size, volume, stream kind, tracks and
 * errors.
 */
class DefaultTrackUpdateManager(private val listeners: PlayerListeners) : TrackUpdateManager {
    /**
     * Null before attach and after release; every report returns early while it is null.
     */
    private var player: ExoPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Gates state, progress, timeline, size, volume and error reports; track changes are stored
     * and published even while it is false.
     */
    var isEnabled = false
    var audioTracks: List<TrackInfo> = emptyList()
        private set
    var subtitleTracks: List<TrackInfo> = emptyList()
        private set

    private val progressTicker = object : Runnable {
        // Reports first, then reposts only while playing, so a pause ends the chain after one last
        // report; playing from 0 reports at about 0, 1000 and 2000 ms.
        override fun run() {
            val current = player ?: return
            reportProgress(current)
            if (current.isPlaying) handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) = reportState()

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            reportState()
            // Removing any pending tick before posting keeps a quick pause and play from leaving
            // two chains that would report twice a second.
            handler.removeCallbacks(progressTicker)
            if (isPlaying) handler.post(progressTicker)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // A seek reports the new position at once rather than at the next tick, which never
            // comes while paused.
            player?.let { reportProgress(it) }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            val current = player ?: return
            if (!isEnabled || timeline.isEmpty) return
            listeners.onVideoTypeChanged(streamModeOf(current))
            reportProgress(current)
        }

        override fun onVideoSizeChanged(videoSize: Media3VideoSize) {
            if (isEnabled) listeners.onVideoSizeChanged(VideoSize(videoSize.width, videoSize.height))
        }

        override fun onVolumeChanged(volume: Float) {
            if (isEnabled) listeners.onVolumeChanged(volume)
        }

        override fun onTracksChanged(tracks: Tracks) {
            // Both lists are replaced on every track change and then published together.
            audioTracks = TrackUtils.tracksOfType(tracks, C.TRACK_TYPE_AUDIO)
            subtitleTracks = TrackUtils.tracksOfType(tracks, C.TRACK_TYPE_TEXT)
            publishTracks()
        }
    }

    val analyticsListener = object : AnalyticsListener {
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            if (isEnabled) listeners.onPlaybackError(PlaybackError(error.errorCode, error.message))
        }
    }

    fun player(): ExoPlayer? = player

    /** Listens to [exoPlayer] from now on (the caller moves the listeners over). */
    fun attach(exoPlayer: ExoPlayer?) {
        player = exoPlayer
        isEnabled = exoPlayer != null
    }

    fun resetTracks() {
        audioTracks = emptyList()
        subtitleTracks = emptyList()
    }

    fun publishTracks() {
        listeners.onAudioListChanged(audioTracks)
        listeners.onSubtitleListChanged(subtitleTracks)
    }

    fun release() {
        // The ticker stops first, and the listeners leave the player before it is nulled, since
        // afterwards nothing could remove them.
        handler.removeCallbacks(progressTicker)
        player?.removeListener(playerListener)
        player?.removeAnalyticsListener(analyticsListener)
        player = null
        isEnabled = false
        resetTracks()
    }

    private fun reportState() {
        val current = player ?: return
        if (!isEnabled) return
        val state = when (current.playbackState) {
            Player.STATE_BUFFERING -> PlayerState2.BUFFERING
            Player.STATE_ENDED -> PlayerState2.FINISHED
            // READY splits on isPlaying: ready with playback paused reports PAUSE, and every state
            // not listed reports IDLE.
            Player.STATE_READY -> if (current.isPlaying) PlayerState2.PLAY else PlayerState2.PAUSE
            else -> PlayerState2.IDLE
        }
        listeners.onPlayerStateChanged(state, current.currentPosition)
    }

    private fun reportProgress(current: ExoPlayer) {
        if (!isEnabled) return
        // An unknown duration (C.TIME_UNSET) is reported as 0 instead of its negative sentinel.
        val duration = current.duration.takeIf { it != C.TIME_UNSET } ?: 0L
        listeners.onProgressUpdated(ProgressInfo(current.currentPosition, duration))
    }

    private fun streamModeOf(current: ExoPlayer): StreamMode = when {
        // Live is checked first, so a seekable live stream still reports as live with its
        // live-edge flag; only non-live media falls to seekable or on demand.
        LiveUtils.isLive(current) -> StreamModeLive(LiveUtils.isAtLiveEdge(current))
        current.isCurrentMediaItemSeekable -> StreamModeSeekable
        else -> StreamModeOnDemand
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 1000L
    }
}
