/*
 * Fetches the corner-bug schedule for an id from the playout service and publishes whether the bug
 * should show through a state flow. After each fetch, success or error, a one-shot timer is
 * scheduled, and when it fires it fetches again. On success, any running marker loop is stopped
 * and a new one walks the markers once, in list order. For each marker it waits for the start
 * time, applies the marker's flag and holds it until the end time. Coroutines are launched in the
 * caller's scope, and the timer runs on its own thread.
 */
package rbak.dtv.foundation.android.player.managers

import java.time.ZonedDateTime
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import rbak.dtv.foundation.android.extensions.isAfterNow
import rbak.dtv.foundation.android.extensions.isNowInRange
import rbak.dtv.foundation.android.extensions.localZonedDateTime
import rbak.dtv.foundation.android.extensions.millisecondsUntilDate
import rbak.dtv.foundation.android.extensions.systemZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber
import unnamed.CornerBugMarkerModel
import unnamed.ErrorResponse
import unnamed.PlayerCornerBug
import unnamed.PlayoutService
import unnamed.ResponseSuccess

/**
 * Delay in milliseconds before the next fetch (one minute); used when the metadata gives no
 * refresh rate or the fetch fails.
 */
private const val DEFAULT_REFRESH_RATE = 60000L

class PlayerCornerBugManager(
    private val playoutService: PlayoutService,
) : PlayerCornerBug {
    private var checkMarkersJob: Job? = null
    private var fetchJob: Job? = null
    /**
     * Starts false, so the bug stays hidden until a marker in range sets it.
     */
    private val _showCornerBug = MutableStateFlow(false)
    override val showCornerBug = _showCornerBug.asStateFlow()
    private var refreshTimer: Timer = Timer()
    /**
     * Written by the fetch coroutine and read by the marker loop, which may run on different
     * threads.
     */
    private var checkMarkers = AtomicBoolean(true)

    private fun CoroutineScope.checkCornerBugMarkers(cornerBugMarkers: List<CornerBugMarkerModel>?) {
        checkMarkersJob =
            launch {
                Timber.d("Check corner bug markers")
                checkMarkers.set(true)
                while (checkMarkers.get()) {
                    if (cornerBugMarkers != null) {
                        for (marker in cornerBugMarkers) {
                            val startTime = marker.startTime?.localZonedDateTime()
                            val endTime = marker.endTime?.localZonedDateTime()
                            Timber.d("Checking marker showCornerBug: ${marker.showCornerBug}, startDate: $startTime, endDate: $endTime")

                            // wait for start Date
                            if (startTime.isAfterNow()) {
                                Timber.d("Marker is not yet active, it was set to start at $startTime, waiting")
                                if (startTime != null) {
                                    // Example: a start at 10:05 checked at 10:00 suspends about
                                    // 300000 ms; cancelling the job ends the wait.
                                    delay(startTime.millisecondsUntilDate())
                                    Timber.d("Marker is now active")
                                }
                            }

                            if (!startTime.isNowInRange(endTime)) {
                                Timber.d("Marker conditions not met")
                            } else {
                                Timber.d(
                                    "Marker conditions met -> Now is ${
                                        ZonedDateTime.now(systemZoneId).localZonedDateTime()
                                    }, startDateTime is $startTime, endDateTime is $endTime",
                                )
                                // A marker with a null flag hides the bug.
                                _showCornerBug.value = marker.showCornerBug ?: false
                                if (endTime == null) {
                                    checkMarkers.set(false)
                                    // This continues the for loop with the next marker; clearing
                                    // the flag only stops the outer while after this pass.
                                    continue
                                }

                                // endTime is guaranteed to have a value here
                                delay(endTime.millisecondsUntilDate())
                                Timber.d("Expired marker, waiting for checking the next one")
                            }
                        }
                    }
                    Timber.d("All markers checked, waiting for next refresh")
                    // Ends the while after a single pass; later passes come only from the refresh
                    // timer's refetch.
                    checkMarkers.set(false)
                }
            }
    }

    private fun cancelRefreshTimer() {
        refreshTimer.cancel()
    }

    private fun CoroutineScope.initRefreshTimer(id: String, delay: Long) {
        refreshTimer.cancel()
        // A cancelled java.util.Timer cannot schedule new tasks, so a fresh one is made each time.
        refreshTimer = Timer()
        refreshTimer.schedule(
            object : TimerTask() {
                override fun run() {
                    Timber.d("Refresh timer action executed")
                    // Ends this timer's thread after the task; the refetch schedules a new timer.
                    cancelRefreshTimer()
                    fetchAndSetupMarkers(id)
                }
            },
            delay,
        )
    }

    /**
     * Stops the pending fetch, the refresh timer and the marker loop.
     */
    internal fun cancel() {
        fetchJob?.cancel()
        refreshTimer.cancel()
        checkMarkersJob?.cancel()
        Timber.d("Cancelled")
    }

    internal fun CoroutineScope.fetchAndSetupMarkers(id: String) {
        fetchJob = launch {
            when (val result = playoutService.getCornerBugMetadata(id)) {
                is ResponseSuccess -> {
                    val cornerBugMetadata = result.data
                    Timber.d("Data: $cornerBugMetadata")
                    // The labelled receiver is the caller's scope, so the marker job is not a
                    // child of fetchJob.
                    this@fetchAndSetupMarkers.initRefreshTimer(id, cornerBugMetadata.refreshRate ?: DEFAULT_REFRESH_RATE)
                    // Stops the old loop before a new one starts, so two loops never write the
                    // flag at once.
                    checkMarkers.set(false)
                    checkMarkersJob?.cancel()

                    this@fetchAndSetupMarkers.checkCornerBugMarkers(cornerBugMetadata.markers)
                }
                is ErrorResponse -> {
                    this@fetchAndSetupMarkers.initRefreshTimer(id, DEFAULT_REFRESH_RATE)
                    Timber.e("Error fetching corner bug metadata for id $id: ${result.error}")
                }
            }
        }
    }
}
