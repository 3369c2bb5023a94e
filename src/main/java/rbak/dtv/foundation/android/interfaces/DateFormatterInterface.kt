package rbak.dtv.foundation.android.interfaces

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

/**
 * Formats dates for display: a plain date (with the year when asked) and a relative label such as
 * "Today". Either returns null when it can't format the date.
 */
interface DateFormatterInterface {
    fun formatDate(zonedDateTime: ZonedDateTime, locale: Locale, withYear: Boolean, zoneId: ZoneId): String?
    fun formatRelativeDate(zonedDateTime: ZonedDateTime, zoneId: ZoneId): String?
}
