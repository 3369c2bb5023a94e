/*
 * Reports slow main-thread message dispatches by reading the main looper's log lines. register
 * stores the core, resets the timer and adds this instance to the shared LooperPrinters array,
 * which is installed on the main looper when the array first becomes non-empty. unregister removes
 * the instance and uninstalls the array once it is empty. println pairs each dispatching line with
 * the next finished line and reports durations above the threshold.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.util.Printer
import java.util.concurrent.TimeUnit

internal class MainLooperLongTaskStrategy(
    private val timeoutMs: Long
) : Printer, LifecycleCallbacks {

    /**
     * Kept in nanoseconds so it matches differences between System.nanoTime values.
     */
    private val timeoutNanos: Long = TimeUnit.MILLISECONDS.toNanos(timeoutMs)

    @Volatile
    private var dispatchTimer: DispatchTimer = DispatchTimer(timeoutNanos)
    private var sdkCore: ChainContext? = null

    override fun println(message: String?) {
        if (message == null) return
        // Lines are ignored until register supplies a RumCore with an active feature.
        val sdkCore = sdkCore ?: return
        val rumFeature = (sdkCore as? RumCore) ?: return
        rumFeature.activeFeature() ?: return

        val currentTimeNs = System.nanoTime()
        if (message.startsWith(DISPATCHING_PREFIX)) {
            val timer = dispatchTimer
            timer.message = message
            timer.startNs = currentTimeNs
            return
        }
        if (!message.startsWith(FINISHED_PREFIX)) {
            return
        }
        val timer = dispatchTimer
        val startNs = timer.startNs
        // Long.MAX_VALUE means no start is pending. A finished line with no dispatching line
        // before it is skipped, and each start is used only once.
        if (startNs == Long.MAX_VALUE) return
        val duration = currentTimeNs - startNs
        timer.startNs = Long.MAX_VALUE
        // Only dispatches that took longer than the threshold are reported
        if (duration <= timer.threshold) return
        val params = LongTaskParameters(
            target = (timer.message as String).removePrefix(DISPATCHING_PREFIX),
            durationNs = duration
        )

        val reporter = (RumMonitorRegistry.get(sdkCore) as? LongTaskReporter) ?: return
        reporter.reportLongTask(params.target, params.durationNs)
    }

    override fun register(sdkCore: ChainContext, context: Context) {
        this.sdkCore = sdkCore
        dispatchTimer = DispatchTimer(timeoutNanos)
        synchronized(LooperPrinters) {
            for (printer in LooperPrinters.printers) {
                // If this instance is already in the array, register ends here, so duplicates
                // never enter it. The core and timer have still been replaced.
                if (printer === this) return
            }
            LooperPrinters.printers = LooperPrinters.printers + this
            // The shared printer is installed on the main looper once the first printer is added
            if (LooperPrinters.printers.size == 1) {
                Looper.getMainLooper().setMessageLogging(LooperPrinters)
            }
        }
    }

    override fun unregister(context: Context?) {
        synchronized(LooperPrinters) {
            LooperPrinters.printers = LooperPrinters.printers.filter { it !== this }.toTypedArray()
            if (LooperPrinters.printers.isEmpty()) {
                Looper.getMainLooper().setMessageLogging(null)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MainLooperLongTaskStrategy
        // Equality uses only timeoutMs, while the printer array compares entries by identity.
        return timeoutMs == other.timeoutMs
    }

    override fun hashCode(): Int = timeoutMs.hashCode()

    override fun toString(): String = "MainLooperLongTaskStrategy($timeoutMs)"

    companion object {
        internal const val DISPATCHING_PREFIX = ">>>>> Dispatching to "
        internal const val FINISHED_PREFIX = "<<<<< Finished to "
    }
}
