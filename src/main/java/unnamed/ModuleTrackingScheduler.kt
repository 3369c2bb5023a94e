package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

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
 * [enabledFlag] switching starts or stops the sending. The sending is the flush loop
 * (ModuleFlushLoop), which reads the interval from [settings] and flushes through [tracker].
 */
class ModuleTrackingScheduler(
    private val enabledProvider: ModuleTrackingEnabledProvider,
    val settings: ModuleTrackingFlushIntervalProvider,
    val tracker: ModuleTrackingEventProcessor,
    private val enabledFlag: Flow<Boolean>,
    val scope: CoroutineScope,
) {
    /** Runs until [scope] ends: runs the flush loop while enabled, and restarts it when the flag changes. */
    suspend fun scheduleTracking() {
        enabledFlag.collectLatest {
            if (enabledProvider.isEnabled()) {
                ModuleFlushLoop(this).run()
            }
        }
    }
}
