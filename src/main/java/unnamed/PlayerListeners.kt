package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/**
 * The player's event listeners ([a], registered through the controller's setErrorListener): each
 * event is handed to every one of them.
 */
class PlayerListeners : VideoPlayerListener {
    val a: MutableList<VideoPlayerListener> = CopyOnWriteArrayList()

    override fun onPlaybackError(playbackError: PlaybackError) = a.forEach { it.onPlaybackError(playbackError) }

    override fun onPlayerStateChanged(p0: PlayerState2, p1: Long) = a.forEach { it.onPlayerStateChanged(p0, p1) }

    override fun onVideoSizeChanged(videoSize: VideoSize) = a.forEach { it.onVideoSizeChanged(videoSize) }

    override fun onVolumeChanged(n: Float) = a.forEach { it.onVolumeChanged(n) }

    override fun onProgressUpdated(p0: ProgressInfo) = a.forEach { it.onProgressUpdated(p0) }

    override fun onVideoTypeChanged(layoutState: StreamMode) = a.forEach { it.onVideoTypeChanged(layoutState) }

    override fun onAudioListChanged(p0: List<*>) = a.forEach { it.onAudioListChanged(p0) }

    override fun onSubtitleListChanged(p0: List<*>) = a.forEach { it.onSubtitleListChanged(p0) }

    override fun onVideoPlayerStarted(coroutineScope: CoroutineScope, playbackState: PlayerState) =
        a.forEach { it.onVideoPlayerStarted(coroutineScope, playbackState) }

    override fun onVideoPlayerClosed() = a.forEach { it.onVideoPlayerClosed() }

    override fun onAdEvents(adEventPayload: AdEventPayload) = a.forEach { it.onAdEvents(adEventPayload) }

    override fun onInteractiveGraphicsAvailable(p0: Boolean) = a.forEach { it.onInteractiveGraphicsAvailable(p0) }

    override fun onPlayerControllerTouch(p0: Boolean) = a.forEach { it.onPlayerControllerTouch(p0) }
}
