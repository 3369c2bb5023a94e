/*
 * Defines logging operations: a suspending start, a stop, output to a stream and Timber setup.
 */
package rbak.dtv.foundation.android.repository

import java.io.OutputStream

interface LoggerRepository {
    suspend fun start(resuming: Boolean)
    fun stop()
    fun copyToDevice(outputStream: OutputStream)
    fun initTimber(shouldPrintLn: Boolean)
}
