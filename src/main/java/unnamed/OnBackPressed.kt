package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

/** While [enabled], the back key (on release) runs [onBack] instead of reaching the window. */
fun Modifier.onBackPressed(onBack: () -> Unit, enabled: Boolean): Modifier =
    if (!enabled) this else onPreviewKeyEvent { event ->
        if (event.key != Key.Back) return@onPreviewKeyEvent false
        if (event.type == KeyEventType.KeyUp) onBack()
        true
    }
