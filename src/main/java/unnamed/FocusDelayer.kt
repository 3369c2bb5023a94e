package unnamed

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * The player's focus target (its play/pause control). A focus request made before the target is
 * placed waits and is carried out once its layout reports the placement.
 */
class FocusDelayer(val focusRequester: FocusRequester = FocusRequester()) {
    var layoutPlacementReported: Boolean = false
    var canTakeFocus: Boolean = false
    private var pendingRequest: Boolean = false

    /** Focuses the target now when it is placed, else as soon as it is. */
    fun requestFocus() {
        if (layoutPlacementReported && canTakeFocus) {
            pendingRequest = !runCatching { focusRequester.requestFocus() }.isSuccess
        } else {
            pendingRequest = true
        }
    }

    /** The target's layout was placed: it can take focus, and a waiting request is carried out. */
    fun onPlaced() {
        layoutPlacementReported = true
        canTakeFocus = true
        if (pendingRequest) requestFocus()
    }
}

/** The target's onPlaced callback: reports the placement to its [FocusDelayer]. */
class FocusTargetPlacement(private val focusDelayer: FocusDelayer) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        focusDelayer.onPlaced()
    }
}

/**
 * With accessibility on, moves the focus to the player's focus target once, so a screen reader
 * starts on the player's controls.
 */
fun AccessibilityFocusEffect(
    key: Boolean,
    overlayFocused: MutableState<Boolean>,
    focusDelayer: FocusDelayer,
    focusManager: FocusManager,
    view: View,
) {
    if (overlayFocused.value) return
    focusManager.clearFocus()
    focusDelayer.requestFocus()
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    overlayFocused.value = true
}

/**
 * When the player's focus target becomes active (controls shown over an active overlay), or the
 * device turns, the focus moves back to it.
 */
fun DeviceOrientationFocusEffect(
    isActive: Boolean,
    focusDelayer: FocusDelayer,
    focusManager: FocusManager,
    view: View,
) {
    if (!isActive) return
    focusManager.clearFocus()
    focusDelayer.requestFocus()
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
