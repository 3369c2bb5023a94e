/*
 * Formats a duration given as a Long into display text, either through localized abbreviation
 * templates or as zero-padded clock digits.
 */
package rbak.dtv.foundation.android.extensions

import android.content.Context
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import rbak.dtv.foundation.android.R

fun Long.millisecondsToLocalizedTimeString(context: Context): String {
    val durationMilliseconds = this.milliseconds

    return durationMilliseconds.toComponents { totalHours, minutes, seconds, _ ->
        val secondsAbbreviation = context.getString(R.string.duration_second_abbreviated)
        val minutesAbbreviation = context.getString(R.string.duration_minute_abbreviated)
        val hoursMinutesAbbreviation = context.getString(R.string.duration_hour_minute_abbreviated)

        // Only the largest relevant unit is shown: 45000 ms gives seconds 45, 125000 ms gives
        // minutes 2 with the 5 seconds dropped, and 3720000 ms gives hours 1 and minutes 2.
        when {
            totalHours == 0L && minutes == 0 -> secondsAbbreviation.format(seconds)
            totalHours == 0L -> minutesAbbreviation.format(minutes)
            else -> hoursMinutesAbbreviation.format(totalHours, minutes)
        }
    }
}
fun Long.secondsToHHMMSS(): String {
    val duration = this.seconds

    return duration.toComponents { hours, minutes, seconds, _ ->
        when (hours != 0L) {
            true -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            false -> String.format("%02d:%02d", minutes, seconds)
        }
    }
}
