/*
 * Runs a periodic flush of module tracking while the coroutine is active. Each round rereads the
 * interval, waits that long, and then flushes.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal class ModuleFlushLoop(private val scheduler: ModuleTrackingScheduler) {
    suspend fun run() {
        Timber.tag("ModuleTrackingScheduler").d("Flush loop started")

        while (coroutineContext.isActive) {
            val interval = scheduler.settings.flushIntervalMs()
            // A zero or negative interval ends the loop. Because the interval is reread every
            // round, a settings change can stop a running loop.
            if (interval <= 0L) {
                return
            }

            delay(interval)

            try {
                scheduler.tracker.flushModuleTracking()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.tag("ModuleTrackingScheduler").e(e, "Flush loop iteration failed")
            }
        }
    }
}
