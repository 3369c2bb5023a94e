/*
 * Controls polling: start, stop, change the interval in ms, and check whether it is running.
 */
package rbak.dtv.foundation.android.interfaces

interface PollingInterface {
    fun startPolling()
    fun stopPolling()
    fun updatePollingInterval(newIntervalMs: Long)
    fun isCurrentlyPolling(): Boolean
}
