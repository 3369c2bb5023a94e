/*
 * intervalRefresh loops forever, calling update every delayMillis but only once no updates are
 * pending; emitIntervals emits each of intervalValues with a two-second pause after each.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

suspend fun ValueSync.intervalRefresh(delayMillis: Long, dst: State<Int>) {
    yield()
    delay(delayMillis)
    while (true) {
        if (pendingCount.intValue > 0) {
            // Wait until no updates are pending
            snapshotFlow { pendingCount.intValue }.first { it == 0 }
        }
        // dst is read at call time, so each pass uses its latest value.
        update(dst.value)
        yield()
        delay(delayMillis)
    }
}

suspend fun FlowCollector<Long>.emitIntervals() {
    intervalValues.forEach { interval ->
        emit(interval)
        delay(2000L)
    }
}
