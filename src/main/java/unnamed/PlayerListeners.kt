/*
 * Fans each video player event out to a shared list of listeners, so one object can be handed to
 * the controller while several consumers hear every event. Each forwarding method calls the
 * listeners in list order and passes its arguments through unchanged.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

/**
 * The player's event listeners ([all], registered through the controller's setErrorListener): each
 * event is handed to every one of them.
 */
class PlayerListeners : VideoPlayerListener {
    /**
     * Copy-on-write iteration works over a snapshot, so a listener added or removed during
     * dispatch throws nothing and counts only from the next event.
     */
    val all: MutableList<VideoPlayerListener> = CopyOnWriteArrayList()

    /**
     * A listener that throws stops the forEach, so the listeners after it in the list miss that
     * event.
     */
    override fun onPlaybackError(playbackError: PlaybackError) = all.forEach { it.onPlaybackError(playbackError) }

    override fun onPlayerStateChanged(p0: PlayerState2, p1: Long) = all.forEach { it.onPlayerStateChanged(p0, p1) }

    override fun onVideoSizeChanged(videoSize: VideoSize) = all.forEach { it.onVideoSizeChanged(videoSize) }

    override fun onVolumeChanged(n: Float) = all.forEach { it.onVolumeChanged(n) }

    override fun onProgressUpdated(p0: ProgressInfo) = all.forEach { it.onProgressUpdated(p0) }

    override fun onVideoTypeChanged(layoutState: StreamMode) = all.forEach { it.onVideoTypeChanged(layoutState) }

    override fun onAudioListChanged(p0: List<*>) = all.forEach { it.onAudioListChanged(p0) }

    override fun onSubtitleListChanged(p0: List<*>) = all.forEach { it.onSubtitleListChanged(p0) }

    override fun onVideoPlayerStarted(coroutineScope: CoroutineScope, playbackState: PlayerState) =
        all.forEach { it.onVideoPlayerStarted(coroutineScope, playbackState) }

    override fun onVideoPlayerClosed() = all.forEach { it.onVideoPlayerClosed() }

    override fun onAdEvents(adEventPayload: AdEventPayload) = all.forEach { it.onAdEvents(adEventPayload) }

    override fun onInteractiveGraphicsAvailable(p0: Boolean) = all.forEach { it.onInteractiveGraphicsAvailable(p0) }

    override fun onPlayerControllerTouch(p0: Boolean) = all.forEach { it.onPlayerControllerTouch(p0) }
}
