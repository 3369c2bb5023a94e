/*
 * Pairs a POSIX time in milliseconds with the milliseconds since the last NTP sync, or null.
 */
package unnamed

data class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
