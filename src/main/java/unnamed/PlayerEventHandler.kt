package unnamed

import android.content.Context
import com.dorrilix.player.interfaces.PlayerControllerInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The player screen's listener on the controller: turns the player's events into the screen's
 * playback state, progress, stream kind, volume and video size, and hands tracks to the
 * audio/subtitle manager.
 */
class PlayerEventHandler(
    val context: Context,
    val viewModelScope: CoroutineScope,
    val playerController: PlayerControllerInterface,
    val playerStateType: MutableStateFlow<PlayerStateType>,
    val listOfPlayerModel: PlayerModelList,
    val playerAudioSubtitleManager: PlayerAudioSubtitleManager,
    val playerControlVisibilityManager: PlayerControlVisibilityManager,
    /** Marks the screen ready (the player view model's setPlayerReady: the video started). */
    private val onReady: () -> Unit,
) : VideoPlayerListener {
    val playbackState = MutableStateFlow(PlaybackStatus.IDLE)
    val videoProgress = MutableStateFlow(InitialVideoProgress)
    val videoType = MutableStateFlow<VideoType>(UnknownVideoType)
    val volume = MutableStateFlow(1f)
    val videoSize = MutableStateFlow(VideoSize(0, 0))

    /** True while the EaseLive overlay offers interactive graphics over the video. */
    val interactiveGraphics = MutableStateFlow(false)

    override fun onPlayerStateChanged(p0: PlayerState2, p1: Long) {
        playbackState.value = when (p0) {
            PlayerState2.BUFFERING -> PlaybackStatus.BUFFERING
            PlayerState2.PLAY -> PlaybackStatus.PLAYING
            PlayerState2.PAUSE -> PlaybackStatus.PAUSED
            PlayerState2.FINISHED -> PlaybackStatus.ENDED
            PlayerState2.IDLE -> PlaybackStatus.IDLE
        }
        // The first frames of an item make the screen ready.
        if (p0 == PlayerState2.PLAY && playerStateType.value == LoadingPlayerState) {
            onReady()
        }
    }

    override fun onProgressUpdated(p0: ProgressInfo) {
        videoProgress.value = p0
    }

    override fun onVideoTypeChanged(layoutState: StreamMode) {
        videoType.value = layoutState
    }

    override fun onVolumeChanged(n: Float) {
        volume.value = n
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        this.videoSize.value = videoSize
    }

    override fun onAudioListChanged(p0: List<*>) {
        playerAudioSubtitleManager.audioTracks.value = p0.filterIsInstance<TrackInfo>()
    }

    override fun onSubtitleListChanged(p0: List<*>) {
        playerAudioSubtitleManager.subtitleTracks.value = p0.filterIsInstance<TrackInfo>()
    }

    override fun onPlaybackError(playbackError: PlaybackError) {
        PlayerLogger.instance.e("Playback error %d: %s", playbackError.code, playbackError.message)
        playbackState.value = PlaybackStatus.IDLE
        // The screen shows the failure in its error dialog.
        playerStateType.value = PlaybackFailed(playbackError)
    }

    override fun onAdEvents(adEventPayload: AdEventPayload) {
        PlayerLogger.instance.d("Ad event: %s", adEventPayload)
    }

    override fun onInteractiveGraphicsAvailable(p0: Boolean) {
        PlayerLogger.instance.d("Interactive graphics available: %s", p0)
        interactiveGraphics.value = p0
    }

    /** A touch on the player shows the controls (or hides them when asked). */
    override fun onPlayerControllerTouch(p0: Boolean) {
        playerControlVisibilityManager.controlsVisibility.set(
            if (p0) ControlsVisibility.Show else ControlsVisibility.Hidden,
        )
    }
}
