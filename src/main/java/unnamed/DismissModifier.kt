package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.semantics

/**
 * With accessibility on, the element can be dismissed: the screen reader's dismiss action and
 * the Back key call [onDismiss].
 */
fun Modifier.onDismiss(onDismiss: () -> Unit, enabled: Boolean): Modifier {
    if (!enabled) return this
    return semantics {
        dismiss {
            onDismiss()
            true
        }
    }.onPreviewKeyEvent { event ->
        if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
            onDismiss()
            true
        } else {
            false
        }
    }
}

/** The same dismiss action, under the name the portrait options sheet uses. */
fun Modifier.accessibilityDismissAction(onDismiss: () -> Unit, enabled: Boolean): Modifier =
    onDismiss(onDismiss, enabled)
