/*
 * Watches the handler's thread by posting a probe task and waiting up to 5000 ms for it to count
 * down a latch. When the wait times out, reportAnr captures that thread's stack and every other
 * thread's non-empty stack, then sends them as one error through the monitor returned for sdkCore.
 * After a report, the loop blocks until the late probe finally runs, so one stall yields one
 * report. It then sleeps 500 ms before the next probe. The loop ends when stopped is set, the
 * thread is interrupted or the handler refuses a post.
 */
package unnamed

import android.os.Handler

import com.datadog.android.rum.internal.anr.ANRException

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// Posts a probe to the watched thread and reports an ANR when it is not run in time.
class AnrDetector(@JvmField val sdkCore: RumCore, @JvmField val handler: Handler) : Runnable {
    /**
     * Volatile so a write from another thread is seen at the loop's next check; a stop takes
     * effect only after the current probe and sleep finish.
     */
    @Volatile
    @JvmField
    var stopped: Boolean = false

    fun reportAnr() {
        val mainThread = handler.looper.thread
        val error = ANRException()
        // The error's trace is replaced with the watched thread's stack, so the reported exception
        // points at where that thread is stuck.
        error.stackTrace = mainThread.stackTrace
        val mainThreadSnapshot = ThreadSnapshot(mainThread.name, ThreadStateFormatter.stateName(mainThread.state), AdState2.stackTraceOf(error), false)
        val mainThreadSnapshotList = SizeUtils.listOfElements(mainThreadSnapshot)

        val threadDump = try {
            Thread.getAllStackTraces()
        } catch (e: Throwable) {
            LoggerDefaults.log(
                sdkCore.internalLogger(),
                LogLevel2.ERROR,
                Audience.MAINTAINER,
                AnrLogMessages(2.toByte()),
                e,
                false,
                null,
                48
            )
            // If the full dump fails, the report still goes out with only the watched thread's
            // snapshot.
            emptyMap()
        }

        // The watched thread is excluded here because it is already captured, and threads with an
        // empty stack are dropped.
        val threadSnapshotList = threadDump
            .filterKeys { it != mainThread }
            .filterValues { it.isNotEmpty() }
            .map { (thread, _) ->
                ThreadSnapshot(
                    thread.name,
                    ThreadStateFormatter.stateName(thread.state),
                    ThreadStateFormatter.formatStackTrace(thread.stackTrace),
                    false
                )
            }

        // The watched thread's snapshot is placed after all other threads.
        val threadsDump = CollectionUtils.concat(threadSnapshotList, mainThreadSnapshotList)

        FeatureScopes.monitorFor(sdkCore).addError(
            "Application Not Responding",
            ErrorSource.SOURCE,
            error,
            Collections.singletonMap("_dd.error.threads", threadsDump)
        )
    }

    override fun run() {
        while (!Thread.currentThread().isInterrupted && !stopped) {
            try {
                val latch = CountDownLatch(1)
                val task = MultiTaskRunnable(latch, 1.toByte())
                // Handler.post returns false when the message cannot be queued, typically because
                // the looper is exiting, and the loop stops.
                if (!handler.post(task)) {
                    break
                }
                val completed = latch.await(5000, TimeUnit.MILLISECONDS)
                if (!completed) {
                    reportAnr()
                    // Blocks with no timeout until the stalled probe runs, so a single stall is
                    // not reported again on every 5 s cycle.
                    awaitLatch(latch)
                }
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown, then leaves the loop.
                Thread.currentThread().interrupt()
                break
            }
        }
    }

    /**
     * Waits for the probe without a timeout. If interrupted, it logs the interruption and sets the
     * thread's interrupt flag again, so run() sees isInterrupted and exits after this returns. A
     * SecurityException from re-interrupting is logged instead of propagating.
     */
    fun awaitLatch(latch: CountDownLatch) {
        try {
            latch.await()
        } catch (e: InterruptedException) {
            LoggerDefaults.log(
                sdkCore.internalLogger(),
                LogLevel2.ERROR,
                Audience.MAINTAINER,
                AnrLogMessages(0.toByte()),
                e,
                false,
                null,
                48
            )
            try {
                Thread.currentThread().interrupt()
            } catch (se: SecurityException) {
                LoggerDefaults.log(
                    sdkCore.internalLogger(),
                    LogLevel2.ERROR,
                    Audience.MAINTAINER,
                    AnrLogMessages(1.toByte()),
                    se,
                    false,
                    null,
                    48
                )
            }
        }
    }
}
