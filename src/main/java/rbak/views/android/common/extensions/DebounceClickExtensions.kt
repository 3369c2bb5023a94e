/*
 * Wraps Compose clickable so that a tap runs its handler in a coroutine and further taps are
 * dropped until a cooldown after that handler returns. Each use site keeps its own job state
 * through composed. The first overload uses a fixed 500 ms cooldown with the default indication;
 * the second takes the interaction source, indication and cooldown from the caller.
 */
package rbak.views.android.common.extensions

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Modifier.debounceClickable(
    onClick: () -> Unit,
) = composed {
    // Non-null while a click is being handled or cooling down, and this is the only check that
    // blocks repeat taps.
    var clickJob by remember {
        mutableStateOf<Job?>(null)
    }
    val coroutineScope = rememberCoroutineScope()
    val threshold: Long = 500L

    val clickFunction: () -> Unit = remember(coroutineScope, onClick, threshold) {
        {
            // Further clicks are ignored until the threshold has passed
            if (clickJob == null) {
                clickJob = coroutineScope.launch {
                    onClick()
                    // The cooldown starts only after onClick returns, so with 500 ms a handler
                    // that takes 200 ms blocks taps for about 700 ms in all.
                    delay(threshold)
                    clickJob = null
                }
            }
        }
    }
    clickable(onClick = clickFunction)
}

fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication,
    onClick: () -> Unit,
    durationMs: Long,
) = composed {
    var clickJob by remember {
        mutableStateOf<Job?>(null)
    }
    val coroutineScope = rememberCoroutineScope()
    val threshold: Long = durationMs

    val clickFunction: () -> Unit = remember(coroutineScope, onClick, threshold) {
        {
            // Further clicks are ignored until the threshold has passed
            if (clickJob == null) {
                clickJob = coroutineScope.launch {
                    onClick()
                    delay(threshold)
                    clickJob = null
                }
            }
        }
    }
    // The caller's indication and interaction source are passed straight through, so ripple or
    // focus feedback still shows on taps that the debounce ignores.
    clickable(
        indication = indication,
        interactionSource = interactionSource,
        onClick = clickFunction,
    )
}
