package unnamed

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Waits 400 ms for every variant, then passes the model's item and index to action.
 */
suspend fun runDelayedAction(
    variant: Byte,
    action: (Any?, Int) -> Unit,
    model: PlayerMediaControlUiModel,
    index: Int
) {
    // Variants 0 and 1 wait on a Duration, the others on plain milliseconds
    when (variant) {
        0.toByte(), 1.toByte() -> 400L.milliseconds.let { delay(duration = it) }
        else -> delay(timeMillis = 400L)
    }
    // Not reached if the coroutine is cancelled while delay waits.
    action(model.item, index)
}
