package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/** Whether module tracking (rail impressions and clicks) is on now. */
fun interface ModuleTrackingEnabledProvider {
    fun isEnabled(): Boolean
}

/** How long, in milliseconds, tracked module events are collected before they are sent. */
fun interface ModuleTrackingFlushIntervalProvider {
    fun flushIntervalMs(): Long
}

/**
 * Sends the collected module tracking events every flush interval while tracking is on; the
 * [enabledFlag] switching starts or stops the sending.
 */
class ModuleTrackingScheduler(
    private val enabledProvider: ModuleTrackingEnabledProvider,
    private val flushIntervalProvider: ModuleTrackingFlushIntervalProvider,
    private val processor: ModuleTrackingEventProcessor,
    private val enabledFlag: Flow<Boolean>,
    val scope: CoroutineScope,
) {
    /** Runs until [scope] ends: flushes at each interval while enabled, then waits for the flag. */
    suspend fun scheduleTracking() {
        enabledFlag.collectLatest {
            while (coroutineContext.isActive && enabledProvider.isEnabled()) {
                delay(flushIntervalProvider.flushIntervalMs().coerceAtLeast(MIN_INTERVAL_MS))
                runCatching { processor.flushModuleTracking() }
                    .onFailure { AppLogger.w(it, "Module tracking flush failed") }
            }
        }
    }

    private companion object {
        const val MIN_INTERVAL_MS = 1_000L
    }
}
