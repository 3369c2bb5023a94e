/*
 * Flushes Braze data once after an initial wait, then keeps flushing at a fixed interval while the
 * given coroutine scope is active. For example, with timeout 1000 and flushDelay 5000, flushes
 * happen at about 1 s, 6 s, 11 s and so on.
 */
package app.core

import com.braze.Braze
import com.braze.support.BrazeLogger.Priority.V
import com.braze.support.BrazeLogger.brazelog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class EventFlushJob(
    private val owner: SessionConfig,
    private val timeout: Long
) {
    suspend fun run(coroutine: CoroutineScope) {
        // The interval is read once, so later changes to owner.flushDelay do not affect a running
        // job.
        val flushDelay = owner.flushDelay
        delay(timeout)
        Braze.getInstance(owner.context).requestImmediateDataFlush()
        if (coroutine.isActive) {
            // periodically flush data while the coroutine is active
            while (true) {
                // delay is cancellable, so cancelling the scope also ends the loop here with a
                // CancellationException.
                delay(flushDelay)
                coroutine.brazelog(priority = V, messageBuilder = ImmediateFlushLog)
                Braze.getInstance(owner.context).requestImmediateDataFlush()
                if (!coroutine.isActive) break
            }
        }
    }
}
