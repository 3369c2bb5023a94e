/*
 * Shows a full-screen half-transparent black layer with a centred white spinner while `visible` is
 * true. While shown, it swallows back presses and taps so they don't reach the content underneath,
 * and it calls `onDismiss` when the screen's lifecycle pauses.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

@Composable
fun PlayerLaunchingOverlayView(
    visible: Boolean,
    onDismiss: () -> Unit,
) {
    // Returning early keeps the back handler, the pause effect and the click blocker out of the
    // composition unless the overlay is visible, so they stop acting as soon as `visible` turns
    // false.
    if (!visible) return

    BackHandler {
        // Swallow back presses while the player is launching.
    }

    // Runs on each `ON_PAUSE` of the current lifecycle owner, so the caller learns the screen was
    // paused and can hide the overlay.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        onDismiss()
    }

    // Remembered so recompositions reuse one source; together with `indication = null`, blocked
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Consume clicks so they don't reach the content underneath.
            },
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = Color.White,
        )
    }
}
