package unnamed

import android.graphics.Rect
import android.util.Size
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * The portrait player's corner bug: whether the animated logo shows instead, the bug's colour
 * theme, and the callback told whether the bug shows.
 */
class CornerBugState(
    val cornerBugIcon: Boolean,
    val cornerBugTint: ThemeMode?,
    val cornerBugSize: (Boolean) -> Unit,
)

typealias PortraitOptions = CornerBugState

/**
 * The portrait player's actions, in the order the layout hands them over, and what the gestures
 * on its video do: a tap, a drag, a key or the first show bring up the controls.
 */
class GestureState(
    val onPlayPauseClick: () -> Unit,
    val onRewindClick: () -> Unit,
    val onForwardClick: () -> Unit,
    val onSeek: (Long) -> Unit,
    val onSeekStarted: () -> Unit,
    val onSeekChanged: (PlayerMediaControlUiModel, Int) -> Unit,
    val onCastClick: () -> Unit,
    val onGoLiveClick: () -> Unit,
    val onInfoClick: () -> Unit,
    val onControlsVisibilityChange: (Boolean) -> Unit,
    val onProgressChanged: (Boolean) -> Unit,
    val onBoundsChanged: (Rect, Size) -> Unit,
    val onShareClick: () -> Unit,
    val onCloseClick: () -> Unit,
) {
    /** Closes the player. */
    val onCloseLongClick: () -> Unit get() = onCastClick

    fun onReset() = onControlsVisibilityChange(true)

    fun onTap() = onControlsVisibilityChange(true)

    fun onVerticalDrag(dragAmount: Float) = onControlsVisibilityChange(true)

    /** A key brings up the controls; the key goes on to the focused control. */
    fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyDown) onControlsVisibilityChange(true)
        return false
    }

    fun onReplayClick() = onControlsVisibilityChange(false)

    fun onSettingsClick() = onControlsVisibilityChange(false)
}

typealias PortraitCallbacks = GestureState
