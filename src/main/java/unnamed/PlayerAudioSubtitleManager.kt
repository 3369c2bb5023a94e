package unnamed

import com.dorrilix.player.interfaces.PlayerControllerInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The item's audio and subtitle tracks and the user's choice among them; a choice goes to the
 * player and its language is kept for later items.
 */
class PlayerAudioSubtitleManager(
    val scope: CoroutineScope,
    val playerController: PlayerControllerInterface,
    val playerCache: PlayerCache,
    val currentModel: StateFlow<PlayerState?>,
) {
    val audioTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    val subtitleTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    val selectedAudioTrack = MutableStateFlow<TrackInfo?>(null)
    val selectedSubtitleTrack = MutableStateFlow<TrackInfo?>(null)

    fun selectAudioTrack(track: TrackInfo) {
        selectedAudioTrack.value = track
        playerCache.preferredAudioLanguage = track.code
        playerController.removeListener(track)
    }

    fun selectSubtitleTrack(track: TrackInfo) {
        selectedSubtitleTrack.value = track
        playerCache.preferredSubtitleLanguage = track.code
        playerController.addListener(track)
    }
}
