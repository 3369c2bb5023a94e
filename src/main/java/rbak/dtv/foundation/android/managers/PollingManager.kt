/*
 * Runs a caller-supplied action repeatedly on a coroutine scope, waiting the current interval
 * between runs, and lets callers start, stop and query that loop. startPolling launches one
 * flow-based loop and keeps its job; stopPolling cancels it so a later start can launch a fresh
 * one. The interval is a mutable field read on each pass, so a change applies from the next delay
 * onward. With developer settings enabled, a selected refresh rate above the disabled option's
 * value takes precedence over the requested interval.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.PollingInterface
import rbak.dtv.foundation.android.screens.account.settings.enums.RefreshRateOption

import unnamed.logger

private const val DEFAULT_POLLING_INTERVAL_MS = 10000L

class PollingManager(
    private var pollingIntervalMs: Long = DEFAULT_POLLING_INTERVAL_MS,
    private val appConfig: AppConfigInterface,
    private val scope: CoroutineScope,
    private val action: () -> Unit
) : PollingInterface {

    /**
     * Volatile so that a thread checking this flag sees the most recent start or stop.
     */
    @Volatile
    private var currentlyPolling = false

    private var pollingJob: Job? = null

    private fun updateInterval(newIntervalMs: Long) {
        if (pollingIntervalMs != newIntervalMs) {
            pollingIntervalMs = newIntervalMs
            logger.d("PollingManager -> Updated polling interval: $newIntervalMs seconds")
        }
    }

    override fun isCurrentlyPolling(): Boolean {
        return currentlyPolling
    }

    override fun startPolling() {
        // This guard keeps a second start from launching a parallel loop while one is already
        // running.
        if (currentlyPolling) return
        currentlyPolling = true

        pollingJob = flow {
            while (true) {
                // The action runs immediately on start, before the first delay.
                action()
                emit(Unit)
                logger.d("PollingManager -> Delaying with interval $pollingIntervalMs seconds")
                delay(pollingIntervalMs)
            }
        }.launchIn(scope)

        logger.d("PollingManager -> Started polling with interval $pollingIntervalMs seconds")
    }

    override fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        currentlyPolling = false
    }

    override fun updatePollingInterval(newIntervalMs: Long) {
        if (appConfig.enableDeveloperSettings) {
            // The override is applied asynchronously, so the interval may still hold its old value
            // when this method returns.
            scope.launch {
                val selectedNewInterval = appConfig.selectedRefreshRate()
                val disableRefreshRate = RefreshRateOption.DISABLED.refreshRateMillis

                if (selectedNewInterval > disableRefreshRate) {
                    updateInterval(selectedNewInterval)
                    logger.d("PollingManager -> Overriding polling interval: $selectedNewInterval ms")
                } else {
                    // Use the provided polling interval
                    updateInterval(newIntervalMs)
                }
            }
        } else {
            // Use the provided polling interval
            updateInterval(newIntervalMs)
        }
    }
}
