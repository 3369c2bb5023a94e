package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import unnamed.PainterWrapper

/**
 * Remembers a [PainterWrapper] for [painter], recreated only when [clearOnForgotten] changes,
 * and hands it the current [painter] after every successful composition.
 */
@Composable
public fun rememberReleasablePainter(painter: Painter, clearOnForgotten: Boolean): PainterWrapper {
    // A new painter alone keeps the same wrapper. Only a change of clearOnForgotten builds a fresh
    // one.
    val painterWrapper = remember(clearOnForgotten) {
        PainterWrapper(painter = painter, clearOnForgotten = clearOnForgotten)
    }

    // This runs only after composition commits, so a discarded composition never hands its painter
    // to the wrapper.
    SideEffect {
        painterWrapper.updateRememberPainter(
            painterState = painter
        )
    }

    return painterWrapper
}
