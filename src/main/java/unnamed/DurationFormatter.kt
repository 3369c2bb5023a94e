package unnamed

import android.content.Context
import com.dorrilix.player.R
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

fun formatDuration(durationMs: Long, context: Context): String {
    // Hours are a Long and not capped; minutes and seconds run 0–59; the sub-second part is
    // dropped.
    return durationMs.milliseconds.toComponents { hours, minutes, seconds, _ ->
        val secondsText = context.getString(
            R.string.duration_second_abbreviated
        )
        val minutesText = context.getString(
            R.string.duration_minute_abbreviated
        )
        val hoursMinutesText = context.getString(
            R.string.duration_hour_minute_abbreviated
        )

        when {
            // Seconds appear only under one minute: 90_500 ms formats with minutes = 1 alone.
            hours == 0L && minutes == 0 -> {
                // Less than a minute
                String.format(secondsText, seconds)
            }
            hours == 0L -> {
                // Less than an hour
                String.format(minutesText, minutes)
            }
            else -> {
                // One or more hours
                String.format(hoursMinutesText, hours, minutes)
            }
        }
    }
}

/**
 * Formats seconds into a clock-style duration: "MM:SS" or "HH:MM:SS"
 *
 * Examples:
 * - 45 -> "00:45"
 * - 3665 -> "01:01:05"
 * - 7200 -> "02:00:00"
 */
fun formatClock(durationSeconds: Long): String {
    // Hours don't wrap at 24, so 90000 s gives "25:00:00".
    return durationSeconds.seconds.toComponents { hours, minutes, seconds, _ ->
        if (hours == 0L) {
            // Less than an hour: "MM:SS"
            String.format("%02d:%02d", minutes, seconds)
        } else {
            // One or more hours: "HH:MM:SS"
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }
}
