/*
 * Keeps a log file in the app cache directory and manages the coroutine jobs and process handle
 * around it, which live in three nullable fields that cleanUp cancels or destroys. start runs
 * cleanUp and then, unless resuming, deletes the old file. copyToDevice runs cleanUp and then
 * streams the file to a caller-supplied stream on a new job. stop waits a fixed delay before
 * running cleanUp, so any job started in that window is also cancelled.
 */
package rbak.dtv.foundation.android.impl

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.repository.LoggerRepository
import timber.log.Timber
import unnamed.FlowStrategyHolder
import unnamed.logger

class LoggerRepositoryImpl(
    private val context: Context,
    private val appScope: AppScope
) : LoggerRepository {

    private var captureJob: Job? = null
    private var copyJob: Job? = null
    private var captureProcess: Process? = null

    /**
     * Each handle is checked for null, so calling this before anything is set, or more than once,
     * is harmless.
     */
    private fun cleanUp() {
        captureJob?.cancel()
        copyJob?.cancel()
        captureProcess?.destroy()
    }

    private fun resetTimber(shouldPrintLn: Boolean) {
        // Removes every installed log tree
        Timber.uprootAll()
    }

    /**
     * Any failure is logged as a warning and swallowed, so start never throws here; the result of
     * delete is not checked.
     */
    private fun tryRemoveLogFile(resuming: Boolean) {
        try {
            Timber.logger.d("Try removing log file resuming ? $resuming")
            val file = File(context.cacheDir, LOG_FILE_NAME)
            if (!resuming && file.exists()) {
                Timber.logger.d("removing log file")
                file.delete()
            }
        } catch (e: Exception) {
            Timber.logger.w("exception while removing log file $e")
        }
    }

    override fun copyToDevice(outputStream: OutputStream) {
        // Cancels any earlier copy before a new one is launched, so only the latest copy keeps
        // running.
        cleanUp()
        copyJob = appScope().launch(FlowStrategyHolder.dispatcher(), CoroutineStart.DEFAULT) {
            val logger = Timber.logger
            try {
                logger.d("Start copying logs")
                val file = File(context.cacheDir, LOG_FILE_NAME)
                // Both streams are closed by use once copying ends or fails, so the caller's
                // stream is closed here. If the file is missing, opening it throws before the
                // output stream is entered, and the error is only logged.
                FileInputStream(file).use { input ->
                    outputStream.use { output ->
                        input.copyTo(output)
                    }
                }
                logger.d("Successfully copied log file")
            } catch (e: Exception) {
                logger.e("Failed to copy log with exception $e")
            } finally {
                logger.d("Log copy job completed")
            }
        }
    }


    override fun initTimber(shouldPrintLn: Boolean) {
        // Runs on the scope's default context, not on the dispatcher used by the other launches.
        appScope().launch {
            resetTimber(shouldPrintLn)
        }
    }

    override suspend fun start(resuming: Boolean) {
        cleanUp()
        tryRemoveLogFile(resuming)
    }

    override fun stop() {
        appScope().launch(FlowStrategyHolder.dispatcher(), CoroutineStart.DEFAULT) {
            Timber.logger.d("Delay $STOP_LOGGING_DELAY_MILLISECOND ms before stopping logging")
            // For example, with 10000 ms, cleanUp runs about ten seconds after stop returns.
            delay(STOP_LOGGING_DELAY_MILLISECOND)
            Timber.logger.d("Stop collecting logs")
            cleanUp()
        }
    }
}
