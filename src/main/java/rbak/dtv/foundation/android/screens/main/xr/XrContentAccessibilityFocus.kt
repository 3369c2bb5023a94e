@file:JvmName("XrContentAccessibilityFocusKt")

package rbak.dtv.foundation.android.screens.main.xr

import android.content.Context
import android.view.View
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.views.android.common.extensions.isAccessibilityEnabled
import rbak.views.android.common.extensions.requestAccessibilityFocus
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView

/**
 * Moves accessibility focus into the XR content pane after the user switches tabs.
 *
 * The focus sequence is:
 * 1. Wait 200 ms.
 * 2. Clear Compose focus.
 * 3. Request accessibility focus on the fixed [View]+[FocusRequester].
 */
class XrContentAccessibilityFocus(
    /** FocusRequester applied to the content-pane Column Modifier. */
    val focusRequester: FocusRequester,
    private val view: View,
    private val context: Context,
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
) {
    /** Call from tab-selection handlers. Does nothing when accessibility is disabled. */
    fun onTabSelected() {
        if (!context.isAccessibilityEnabled()) return

        // Each call starts its own job in the given scope and earlier jobs are not cancelled, so
        // quick repeated taps each run the full wait, clear and request sequence.
        coroutineScope.launch {
            delay(200L)
            focusManager.clearFocus()
            focusRequester.requestAccessibilityFocus(view)
        }
    }
}

@Composable
fun rememberXrContentAccessibilityFocus(): XrContentAccessibilityFocus {
    val view = LocalView.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Kept outside the keyed remember below, so the same requester stays attached to the content
    // Column when view, context or focus manager change.
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt when any captured dependency changes, so the helper never holds a stale view or a
    // scope that has left composition.
    return remember(view, context, focusManager, coroutineScope) {
        XrContentAccessibilityFocus(
            focusRequester = focusRequester,
            view = view,
            context = context,
            focusManager = focusManager,
            coroutineScope = coroutineScope,
        )
    }
}
