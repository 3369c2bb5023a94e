package rbak.dtv.foundation.android.extensions

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val DEFAULT_DPAD_CENTER_DEBOUNCE_MILLIS = 1500L

private const val DEFAULT_DEBOUNCE_IN_MILLIS = 1000L

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun CoroutineScope.debounceAction(
    debounceInMillis: Long = DEFAULT_DEBOUNCE_IN_MILLIS
): (() -> Unit) -> Unit {
    var job: Job? = null

    return { performAction ->
        if (job == null) {
            // The action runs at once. Later calls are dropped until debounceInMillis after it
            // returns.
            job = launch {
                performAction.invoke()
                delay(debounceInMillis)
                job = null
            }
        }
    }
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Stable
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication? = null,
    debounceMillis: Long = DEFAULT_DEBOUNCE_IN_MILLIS,
    onClick: () -> Unit,
): Modifier = composed {
    // Because the job is remembered apart from the keyed lambda, a new onClick still waits out the
    // running window.
    var job by remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    val debounceAction = remember(scope, onClick, debounceMillis) {
        {
            if (job == null) {
                job = scope.launch {
                    onClick()
                    delay(debounceMillis)
                    job = null
                }
            }
        }
    }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = debounceAction
    )
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Stable
fun Modifier.debounceClickable(
    debounceMillis: Long = DEFAULT_DEBOUNCE_IN_MILLIS,
    onClick: () -> Unit
): Modifier = composed {
    var job by remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    val debounceAction = remember(scope, onClick, debounceMillis) {
        {
            if (job == null) {
                job = scope.launch {
                    onClick()
                    delay(debounceMillis)
                    job = null
                }
            }
        }
    }
    clickable(onClick = debounceAction)
}


/**
 * A custom key event filter that only handles specific D-pad keys
 * with a debounce mechanism optimized for TV devices.
 *
 * This modifier ignores repeated key presses on D-pad center and Enter keys
 * to prevent accidental multiple triggers that can happen with TV remotes.
 *
 * The modifier works by:
 * 1. Ignoring key events that are too close together (based on debounceMillis)
 * 2. Only intercepting and handling the specified keys (D-pad center and Enter)
 * 3. Letting the system handle all other key events normally
 *
 * @param enabled Whether key actions are enabled
 * @param debounceMillis Time in milliseconds to ignore subsequent key presses
 * @param onEnabledChange Called with true once debounceMillis has passed after the modifier was disabled
 * @return Modifier that applies the key event filter
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun Modifier.debounceDirectionCenter(
    enabled: Boolean = true,
    debounceMillis: Long = DEFAULT_DPAD_CENTER_DEBOUNCE_MILLIS,
    onEnabledChange: ((newValue: Boolean) -> Unit)? = null,
): Modifier = composed {

    val lastClickTime = remember { mutableLongStateOf(value = 0L) }
    // When the button becomes enabled, we want to prevent the current key press from triggering it
    // This is to avoid the situation where the user presses the button before the screen navigation
    val allowCurrentPressUp = remember { mutableStateOf(value = false) }

    // When the button becomes not enabled, we want to start a delay before enabling it again
    LaunchedEffect(enabled) {
        if (enabled) {
            // Clearing this means that when a press started while disabled is released, its KeyUp
            // is consumed instead of firing.
            allowCurrentPressUp.value = false
        } else if (onEnabledChange != null) {
            // Re-enabling before the delay ends cancels this effect, so onEnabledChange is never
            // called. It is only ever called with true.
            delay(debounceMillis)
            onEnabledChange.invoke(true)
        }
    }

    // Preview events reach this handler before the children's handlers, so consuming here hides
    // the key from the focused element.
    return@composed onPreviewKeyEvent { keyEvent ->
        // Only handle specific keys relevant to activation
        if (keyEvent.key != Key.DirectionCenter && keyEvent.key != Key.Enter) {
            return@onPreviewKeyEvent false
        }

        when (keyEvent.type) {
            KeyEventType.KeyDown -> {
                // The KeyDown is consumed without touching lastClickTime, so being disabled does
                // not start a new debounce window.
                if (!enabled) {
                    return@onPreviewKeyEvent true
                }
                val currentTime = SystemClock.uptimeMillis()

                // A press passes if debounceMillis has elapsed since the last accepted press, or
                // if a press is already in progress, so auto-repeat KeyDowns of a held key pass.
                // With 1500 ms and the last press at 10000, a press at 11000 is consumed and one
                // at 11500 passes.
                if (currentTime - lastClickTime.longValue >= debounceMillis || allowCurrentPressUp.value) {
                    lastClickTime.longValue = currentTime
                    allowCurrentPressUp.value = true
                    return@onPreviewKeyEvent false
                }
                true
            }

            KeyEventType.KeyUp -> {
                // A KeyUp passes only when its KeyDown passed, so a lone release cannot trigger a
                // click.
                return@onPreviewKeyEvent if (allowCurrentPressUp.value) {
                    allowCurrentPressUp.value = false
                    false
                } else {
                    true
                }
            }

            else -> false
        }
    }
}
