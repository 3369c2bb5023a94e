/*
 * Implements DateFormatterInterface with plain java.time code and fixed English labels. Absolute
 * dates use a pattern from patternSkeletonWithYearIfNeeded, and relative dates are bucketed by
 * whole days elapsed against the current time.
 */
package rbak.dtv.foundation.android.managers

import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import rbak.dtv.foundation.android.extensions.patternSkeletonWithYearIfNeeded
import rbak.dtv.foundation.android.interfaces.DateFormatterInterface

class TestDateFormatter : DateFormatterInterface {

    override fun formatDate(zonedDateTime: ZonedDateTime, locale: Locale, withYear: Boolean, zoneId: ZoneId): String? {

        val patternSkeleton = patternSkeletonWithYearIfNeeded(zonedDateTime, zoneId, withYear)

        // The date is formatted in zonedDateTime's own zone, and zoneId only shapes the pattern; a
        // bad pattern or a failed format yields null.
        return  try {
            zonedDateTime.format(DateTimeFormatter.ofPattern(patternSkeleton, locale))
        }
        catch (exception: Exception) {
            null
        }
    }

    override fun formatRelativeDate(zonedDateTime: ZonedDateTime, zoneId: ZoneId): String? {

        val currentZonedDateTime = ZonedDateTime.now(zoneId)

        val durationElapsed = Duration.between(zonedDateTime, currentZonedDateTime)

        val label = when {

            // toDays truncates toward zero, so buckets are 24-hour spans rather than calendar
            // days: 23 hours either way gives Today, 30 hours ago gives Yesterday, and 36 hours
            // ahead gives Tomorrow.
            durationElapsed.toDays() == 0L  -> "Today"

            durationElapsed.toDays() ==  1L -> "Yesterday"

            durationElapsed.toDays() > 1L   -> "${durationElapsed.toDays()} days ago"

            durationElapsed.toDays() == -1L -> "Tomorrow"

            durationElapsed.toDays() < -1L -> "In ${-durationElapsed.toDays()} days"

            else -> null
        }

        return label
    }
}
