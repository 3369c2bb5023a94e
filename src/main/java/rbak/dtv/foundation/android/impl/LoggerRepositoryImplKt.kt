/*
 * Holds the log file's name and the delay, in milliseconds, that stop waits.
 */
@file:JvmName("LoggerRepositoryImplKt")

package rbak.dtv.foundation.android.impl

const val LOG_FILE_NAME = "device.log"
internal const val STOP_LOGGING_DELAY_MILLISECOND = 10000L
