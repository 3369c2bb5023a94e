package rbak.dtv.foundation.android.extensions

/**
 * Returns the number of seconds from now until this timestamp, given in epoch seconds.
 *
 * - If a timestamp is in the past, sets to 0 to prevent setting it in the past
 *
 * @return value in seconds or 0 if time set to the past
 */
fun Long.toExpirationInSecondsFromNow(): Long {
    // Current time truncated to whole seconds; with this at 1000 and now at 400, the result is
    // 600.
    val timeFromNow = this - System.currentTimeMillis() / 1000
    return maxOf(timeFromNow, 0)
}
