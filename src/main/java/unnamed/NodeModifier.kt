package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/** Calls [nodeProvider] each time the element takes the focus (a D-pad move onto it). */
fun Modifier.nodeModifier(nodeProvider: () -> Unit): Modifier =
    onFocusChanged { if (it.isFocused) nodeProvider() }
