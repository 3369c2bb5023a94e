@file:JvmName("XrContentAccessibilityFocusKt")

package rbak.dtv.foundation.android.screens.main.xr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView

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
