package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.easelive.easelivesdk.InteractiveOverlayController

/**
 * What one player session knows beside the player: its audio and subtitle tracks, cues and ad
 * state (read from the controller it listens to), and the EaseLive overlay with its flows.
 */
class PlayerSessionState(
    val listeners: PlayerListeners,
    val trackUpdateManager: TrackUpdateManager,
    val overlayContainer: FrameLayout,
) : Player.Listener {
    /** The overlay's squeeze of the video. */
    val durationFlow = MutableStateFlow(SqueezeState())

    /** The overlay's buttons. */
    val bufferFlow = MutableStateFlow<List<OverlayButton>>(emptyList())

    /** What the overlay says plays now. */
    val nowPlayingFlow = MutableStateFlow<String?>(null)

    /** The overlay's loading progress. */
    val positionFlow = MutableStateFlow(false)

    /** Set while the overlay plays content of its own: no stream mode is reported meanwhile. */
    val playingFlow = MutableStateFlow(false)

    val textTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    val audioTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    val trackSelection = TrackSelectionState()
    val cues = MutableStateFlow<List<Cue>>(emptyList())
    val adPlaying = MutableStateFlow(false)

    /** Width over height of the video picture (16:9 until the video reports its size). */
    val aspectRatio = MutableStateFlow(16f / 9f)

    var mode = PlayerMode.NONE
    var player: Player? = null
    var overlay: InteractiveOverlayController? = null
    /** Whether the overlay shows (its view state), or null without an overlay. */
    val overlayState = MutableStateFlow<StateFlow<Boolean>?>(null)
    val overlayLinks = MutableStateFlow<Any?>(null)

    override fun onTracksChanged(tracks: Tracks) {
        trackSelection.textTrackGroups = TrackUtils.groupsOfType(tracks, TrackUtils.TEXT)
        trackSelection.audioTrackGroups = TrackUtils.groupsOfType(tracks, TrackUtils.AUDIO)
        trackSelection.selectedTextTracks = TrackUtils.tracksOfType(tracks, TrackUtils.TEXT).toMutableList()
        trackSelection.selectedAudioTracks = TrackUtils.tracksOfType(tracks, TrackUtils.AUDIO).toMutableList()
        textTracks.value = trackSelection.selectedTextTracks.toList()
        audioTracks.value = trackSelection.selectedAudioTracks.toList()
    }

    override fun onCues(cueGroup: CueGroup) {
        cues.value = cueGroup.cues
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            aspectRatio.value = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        adPlaying.value = player.isPlayingAd
    }

    /** Back to the state before the first item. */
    fun reset() {
        trackSelection.clear()
        textTracks.value = emptyList()
        audioTracks.value = emptyList()
        cues.value = emptyList()
        adPlaying.value = false
        playingFlow.value = false
        overlayContainer.visibility = View.GONE
    }
}

/**
 * The overlay's squeeze: whether the video is scaled back to make room for the overlay, and how
 * long the move takes.
 */
data class SqueezeState(val zoomed: Boolean = false, val durationMillis: Long = 0L) {
    val squeezeEase: Boolean
        get() = zoomed
}

typealias ItemState = SqueezeState

/**
 * A button the EaseLive overlay adds to the player's options: its label and description, whether
 * it is on, and the message it sends back to the overlay.
 */
data class OverlayButton(
    val label: String,
    val description: String?,
    val active: Boolean?,
    val message: String,
)

/** The track groups of the current item and which of its tracks are selected. */
class TrackSelectionState {
    var textTrackGroups: List<Tracks.Group> = emptyList()
    var audioTrackGroups: List<Tracks.Group> = emptyList()
    var selectedTextTracks: MutableList<TrackInfo> = mutableListOf()
    var selectedAudioTracks: MutableList<TrackInfo> = mutableListOf()

    fun clear() {
        textTrackGroups = emptyList()
        audioTrackGroups = emptyList()
        selectedTextTracks = mutableListOf()
        selectedAudioTracks = mutableListOf()
    }
}

/** Makes the session state of each new controller. */
class PlayerSessionStateFactory(
    private val listeners: PlayerListeners,
    private val trackUpdateManager: TrackUpdateManager,
    private val overlayContainer: FrameLayout,
) {
    fun create(): PlayerSessionState = PlayerSessionState(listeners, trackUpdateManager, overlayContainer)
}
