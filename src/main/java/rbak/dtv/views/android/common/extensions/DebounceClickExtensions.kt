/*
 * Runs a click handler or action only when no earlier run is still within its debounce period, and
 * drops any trigger that arrives inside it. Each entry point keeps a nullable Job as a gate: a
 * launched coroutine runs the action, waits the period, then clears the gate. The two Modifier
 * variants differ only in passing an interaction source and indication to clickable.
 */
package rbak.dtv.views.android.common.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Clicks arriving while the previous click's debounce job is still running are ignored.
fun Modifier.debounceClickable(
    debounceMillis: Long = 500,
    onClick: () -> Unit
): Modifier = composed {

    // Remembered state keeps the gate across recompositions, even when the handler is rebuilt.
    val currentJob: MutableState<Job?> = remember { mutableStateOf(null) }
    val scope: CoroutineScope = rememberCoroutineScope()

    val onClickInternal: () -> Unit = remember(scope, onClick, debounceMillis) {
        {
            // The gate is checked and set synchronously, so a second click before the coroutine
            // starts is still dropped.
            if (currentJob.value == null) {
                currentJob.value = scope.launch {
                    onClick()
                    // The wait starts after onClick returns: with 500 ms and clicks at 0, 200 and
                    // 700 ms, only the first and last run.
                    delay(debounceMillis)
                    currentJob.value = null
                }
            }
        }
    }

    clickable(
        onClick = onClickInternal
    )
}

fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    debounceMillis: Long,
    onClick: () -> Unit
): Modifier = composed {

    val currentJob = remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()

    val onClickInternal = remember(scope, onClick, debounceMillis) {
        {
            if (currentJob.value == null) {
                currentJob.value = scope.launch {
                    onClick()
                    delay(debounceMillis)
                    currentJob.value = null
                }
            }
        }
    }

    clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = onClickInternal
    )
}

// Returns a runner that performs an action only when no earlier action is still within its debounce window.
fun CoroutineScope.debounceAction(
    debounceInMillis: Long
): (() -> Unit) -> Unit {

    // Each call to debounceAction makes its own gate, shared by every use of the returned runner.
    var currentJob: Job? = null

    return { performAction ->
        if (currentJob == null) {
            currentJob = launch {
                performAction()
                delay(debounceInMillis)
                currentJob = null
            }
        }
    }
}
