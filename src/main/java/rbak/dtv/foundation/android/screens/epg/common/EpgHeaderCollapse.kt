package rbak.dtv.foundation.android.screens.epg.common

import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import rbak.dtv.foundation.android.extensions.HeaderCollapseState

/**
 * Expands [headerCollapse] whenever [key] changes to a value the header has not yet been
 * expanded for.
 */
@Composable
internal fun EpgHeaderExpandOnChange(
    headerCollapse: HeaderCollapseState,
    key: String,
) {
    // Seed with the current key so a mount-time call is a no-op; rememberSaveable keeps the
    // seed across recreation.
    var expandedForKey by rememberSaveable { mutableStateOf(key) }
    // Re-runs on each key change, and also after recreation; comparing with the saved key keeps a
    // restart from re-expanding for a key already handled.
    LaunchedEffect(key) {
        if (key != expandedForKey) {
            expandedForKey = key
            headerCollapse.expand()
        }
    }
}

/**
 * Tracks whether touch exploration (e.g. TalkBack) is enabled, updating when it changes.
 */
@Composable
internal fun isTouchExplorationEnabled(): Boolean {
    val context = LocalContext.current
    // getSystemService can return null; it is then treated as touch exploration being off.
    val accessibilityManager = remember(context) {
        context.getSystemService(AccessibilityManager::class.java)
    }
    var touchExplorationEnabled by remember(accessibilityManager) {
        mutableStateOf(accessibilityManager?.isTouchExplorationEnabled == true)
    }
    // Keyed on the manager, so a new manager removes the old listener before adding one of its
    // own, and dispose removes it too.
    DisposableEffect(accessibilityManager) {
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
            touchExplorationEnabled = enabled
        }
        accessibilityManager?.addTouchExplorationStateChangeListener(listener)
        onDispose {
            accessibilityManager?.removeTouchExplorationStateChangeListener(listener)
        }
    }
    return touchExplorationEnabled
}
