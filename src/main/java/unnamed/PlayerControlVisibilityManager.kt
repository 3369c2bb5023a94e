package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Whether the player's controls show: hidden, shown until they time out, or pinned. */
enum class ControlsVisibility {
    Hidden,
    Show,
    PinnedShow,
}

/** Makes the controls' visibility manager of a player screen. */
interface PlayerControlVisibilityManagerFactory {
    fun create(
        scope: CoroutineScope,
        currentPlaybackState: StateFlow<PlaybackStatus>,
        deviceInfoProvider: DeviceInfo,
    ): PlayerControlVisibilityManager
}

/**
 * Shows and hides the player's controls and popups. Shown controls hide after
 * [HIDE_DELAY_MS] while the video plays, unless they are pinned (a popup is open), a UI test
 * runs, or accessibility is on.
 */
class PlayerControlVisibilityManager(
    private val scope: CoroutineScope,
    private val playbackState: StateFlow<PlaybackStatus>,
    val deviceInfoProvider: DeviceInfo,
    private val playerAutomationTestMode: Boolean = false,
    private val accessibilityEnabled: Boolean = false,
) {
    val controlsVisibility = VisibilityState()
    val popupType = MutableStateFlow(PopupType.None)
    val visiblePopup: StateFlow<PopupType> = popupType
    val canShowControls: StateFlow<Boolean> = controlsVisibility.state
        .map { it != ControlsVisibility.Hidden }
        .stateIn(scope, SharingStarted.Eagerly, true)
    val isInfoVisible = popupType.map { it == PopupType.Info }.stateIn(scope, SharingStarted.Eagerly, false)
    val isOptionVisible = popupType.map { it == PopupType.Options }.stateIn(scope, SharingStarted.Eagerly, false)
    val isVolumeVisible = popupType.map { it == PopupType.Volume }.stateIn(scope, SharingStarted.Eagerly, false)
    private var hideJob: Job? = null

    init {
        combine(controlsVisibility.state, playbackState) { visibility, status -> visibility to status }
            .let { flow -> scope.launch { flow.collect { (visibility, status) -> scheduleHide(visibility, status) } } }
    }

    /** Closes the popup; the controls stay shown until they time out. */
    fun hidePopup() {
        popupType.value = PopupType.None
        controlsVisibility.set(ControlsVisibility.Show)
    }

    private fun scheduleHide(visibility: ControlsVisibility, status: PlaybackStatus) {
        hideJob?.cancel()
        if (visibility != ControlsVisibility.Show || status != PlaybackStatus.PLAYING) return
        if (playerAutomationTestMode || accessibilityEnabled) return
        hideJob = scope.launch {
            delay(HIDE_DELAY_MS)
            controlsVisibility.set(ControlsVisibility.Hidden)
        }
    }

    class VisibilityState {
        val state = MutableStateFlow(ControlsVisibility.Show)

        fun set(visibility: ControlsVisibility) {
            state.value = visibility
        }
    }

    companion object {
        const val HIDE_DELAY_MS = 5_000L
    }
}
