/*
 * Coroutine helpers: one animates a float state toward a target within a ten-second window, and
 * the other reconnects a controller only when the target changes.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.animateProgress(elapsedMillis: Long, target: State<Float>, state: MutableFloatState) {
    // For elapsedMillis 2500 the animation gets 7500 ms; at 12000 or more it gets 0.
    val remainingDuration = ColorAlpha.clamp(10000L - elapsedMillis, 0L, 10000L)

    Delays.animate(
        durationMs = remainingDuration,
        targetValue = target.value,
        onUpdate = { updatedValue ->
            state.floatValue = updatedValue
        }
    )
}

suspend fun CoroutineScope.connectIfChanged(controller: ConnectionController, target: ConnectionTarget, timeoutMs: Long) {
    val store = controller.store
    // Already attached to this id, so nothing is disconnected or retried.
    if (store.current?.id == target.id) {
        return
    }
    if (store.state.value.isConnected) {
        controller.client.disconnect()
    }
    controller.connectWithRetry(target, timeoutMs, true, 3, 1000L, 5000L, 2.0)
}
