package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import rbak.views.android.common.views.common.DialogPresenter
import rbak.views.android.common.views.common.LocalDialogPresenter

/**
 * Provides [ap] with a [DialogPresenter] that counts the dialogs it presents in [state]: the count
 * goes up while such a dialog is in composition and back down when it leaves. Presenting is
 * delegated to the presenter that was in scope outside, or to a plain [Dialog] when there is none.
 */
@Composable
fun CarouselDialogHold(state: MutableIntState, ap: @Composable () -> Unit) {
    // Read outside the provider, so delegation reaches the enclosing presenter rather than this
    // one.
    val outerPresenter = LocalDialogPresenter.current
    // Remembered so the provided value keeps its identity across recompositions.
    val raisePresenter = remember(outerPresenter, state) { carouselHoldingPresenter(outerPresenter, state) }
    CompositionLocalProvider(LocalDialogPresenter provides raisePresenter, content = ap)
}

private fun carouselHoldingPresenter(outerPresenter: DialogPresenter?, holds: MutableIntState): DialogPresenter =
    object : DialogPresenter {
        @Composable
        override fun Present(
            onDismissRequest: () -> Unit,
            properties: DialogProperties,
            content: @Composable () -> Unit,
        ) {
            // Each presented dialog adds one while it stays in composition: two open dialogs give
            // 2, and disposing both restores the starting count.
            DisposableEffect(holds) {
                holds.intValue += 1
                onDispose { holds.intValue -= 1 }
            }
            // With no enclosing presenter, a plain Dialog is shown; the hold counts either way.
            if (outerPresenter == null) {
                Dialog(onDismissRequest = onDismissRequest, properties = properties, content = content)
            } else {
                outerPresenter.Present(onDismissRequest = onDismissRequest, properties = properties, content = content)
            }
        }
    }
