/*
 * Handles uncaught exceptions by building a crash report and sending it to the "rum" feature. The
 * report holds a snapshot of the crashing thread and of every other thread with a non-empty stack.
 * It then waits up to about 100 ms for the SDK executor's queued tasks and schedules upload work
 * when a WorkManager holder is available. Whatever happens in reporting, it then hands the crash
 * to previousHandler, which the installer is expected to set.
 */
package unnamed

import android.content.Context
import java.util.concurrent.ThreadPoolExecutor

class CrashReporter3(
    val sdkCore: SdkCore,
    val context: Context,
) : Thread.UncaughtExceptionHandler {
    /**
     * Volatile, so a handler stored on one thread is seen by whichever thread crashes.
     */
    @Volatile
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun reportCrash(thread: Thread, e: Throwable) {
        val errorThreadSnapshot = ThreadSnapshot(
            name = thread.name,
            state = ThreadStateFormatter.format(thread.state),
            stacktrace = e.toStackTraceString(),
            crashed = true
        )
        val crashedThreads = arrayListOf(errorThreadSnapshot)

        // If reading all stack traces throws, the error is logged and the report falls back to the
        // crashed thread alone.
        val otherThreads = try {
            Thread.getAllStackTraces()
        } catch (th: Throwable) {
            sdkCore.internalLogger.log(LogLevel.ERROR, Audience.MAINTAINER, LogMessageProvider(25), th)
            emptyMap()
        }
        // The crashed thread is dropped here because it is already captured with the exception's
        // own trace; threads with no frames add nothing.
        val otherThreadSnapshots = otherThreads
            .filter { it.key != thread }
            .filterNot { it.value.isEmpty() }
            .map { entry ->
                val (entryThread, entryStack) = entry
                ThreadSnapshot(
                    name = entryThread.name,
                    state = ThreadStateFormatter.format(entryThread.state),
                    stacktrace = ThreadStateFormatter.formatStackTrace(entryStack),
                    crashed = false
                )
            }

        // The crashed thread's snapshot is placed last, after all the others.
        val snapshots = otherThreadSnapshots + crashedThreads

        val rumWriter = sdkCore.getFeature("rum")
        if (rumWriter != null) {
            val messageString = e.message
            // A null or blank message falls back to the class name, e.g. a bare
            // NullPointerException gives "Application crash detected:
            // java.lang.NullPointerException".
            val message = if (messageString != null && !messageString.isBlank()) {
                messageString
            } else {
                val name = e.javaClass.canonicalName ?: e.javaClass.simpleName
                "Application crash detected: $name"
            }
            rumWriter.send(RumErrorEvent(e, message, snapshots))
        } else {
            // Without the rum feature the crash is not sent anywhere; only an info message is
            // logged.
            sdkCore.internalLogger.log(LogLevel.INFO, Audience.USER, LogMessageProvider(23))
        }

        // wait up to 100 ms for queued tasks to finish
        (sdkCore.executorService as? ThreadPoolExecutor)?.let { executor ->
            val logger = sdkCore.internalLogger
            val clock = sdkCore.coreContext().clock
            val startNs = System.nanoTime()
            // The coercion clamps 100 to 10, so the executor is polled every 10 ms.
            val sleepMs = 100L.coerceIn(0L, 10L)
            // Tasks counted but not completed are still queued or running; the loop exits once
            // none remain, or after 100 ms or an interrupt, warning if some are left.
            while (executor.taskCount - executor.completedTaskCount > 0L) {
                val interrupted = sleepSafe(sleepMs, logger)
                if (System.nanoTime() - startNs < 100 * 1000L * 1000L && !interrupted) {
                    continue
                }
                if (executor.taskCount - executor.completedTaskCount > 0L) {
                    sdkCore.internalLogger.log(LogLevel.WARN, Audience.USER, LogMessageProvider(24))
                }
                break
            }
        }

        // The holder is read under its lock, using the fallback when no instance is set.
        val holder = synchronized(WorkManagerHolder.lock) {
            WorkManagerHolder.instance ?: WorkManagerHolder.fallback
        }

        if (holder != null) {
            scheduleUploadWork(context, sdkCore.instanceName, sdkCore.internalLogger)
        }
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            reportCrash(thread, e)
        } catch (th: Throwable) {
            // a failure while logging must not keep the previous handler from running
            try {
                sdkCore.internalLogger.log(
                    LogLevel.ERROR,
                    listOf(Audience.MAINTAINER, Audience.TELEMETRY),
                    LogMessageProvider(22),
                    th
                )
            } catch (ignored: Throwable) {
            }
        }
        // This runs whether or not reporting succeeded, so the previous handler's crash handling
        // still happens.
        previousHandler?.uncaughtException(thread, e)
    }
}
