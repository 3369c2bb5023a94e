/*
 * Formats and compares ZonedDateTime values for display. Nullable receivers give false, null or an
 * empty string instead of throwing, and "now" is read in a zone parameter that defaults to
 * systemZoneId. Time text flows through shortTimePattern, which returns a fixed 24-hour pattern
 * for German and the locale's short time pattern otherwise; toTimeString, toCompactTimeString and
 * toTimeRangeString build on it, and German output gets an " Uhr" suffix. Date text goes through
 * toDateString, which expands a skeleton chosen by patternSkeletonWithYearIfNeeded, and
 * eventStartDate picks among these formatters by how near the date is. Compose previews render
 * each formatter for a US and an Italian locale.
 */
package rbak.dtv.foundation.android.extensions

import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale
import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.Size
import timber.log.Timber

val utcZoneId: ZoneId = ZoneId.of("UTC")
/**
 * A top-level val is initialized once, so a device zone change made after this file loads is not
 * seen by any default argument below.
 */
val systemZoneId: ZoneId = ZoneId.systemDefault()

/**
 * Keeps the same instant and changes only the wall clock, e.g. 12:00Z viewed in a +02:00 zone
 * becomes 14:00+02:00.
 */
fun ZonedDateTime?.localZonedDateTime(zoneId: ZoneId = systemZoneId): ZonedDateTime? {
    return this?.toInstant()?.atZone(zoneId)
}

/**
 * The receiver is not converted to zoneId, so a value held in UTC is judged by its UTC date
 * against today's date in zoneId.
 */
fun ZonedDateTime?.isToday(zoneId: ZoneId = systemZoneId): Boolean {
    if (this == null) return false
    return isSameDay(ZonedDateTime.now(zoneId))
}

fun ZonedDateTime?.isSameDay(other: ZonedDateTime?): Boolean {
    if (this == null || other == null) return false
    // Compares wall-clock dates in each value's own zone, not instants, so the same moment can
    // fall on different days.
    return toLocalDate() == other.toLocalDate()
}

/**
 * True only for strictly future times less than seven days ahead; past times and null give false.
 */
fun ZonedDateTime?.isInAWeek(zoneId: ZoneId = systemZoneId): Boolean {
    return this?.isBefore(ZonedDateTime.now(zoneId).plusWeeks(1)) == true &&
            isAfterNow(zoneId)
}

fun ZonedDateTime?.isAfterNow(zoneId: ZoneId = systemZoneId): Boolean {
    return this?.isAfter(ZonedDateTime.now(zoneId)) == true
}

fun ZonedDateTime?.isBeforeNow(zoneId: ZoneId = systemZoneId): Boolean {
    return this?.isBefore(ZonedDateTime.now(zoneId)) == true
}

/**
 * Depends only on instants, so zoneId cannot change the result; a time 90 seconds ahead gives
 * 90000, and past times give negative values.
 */
fun ZonedDateTime.millisecondsUntilDate(zoneId: ZoneId = systemZoneId): Long {
    return this.toInstant().toEpochMilli() - ZonedDateTime.now(zoneId).toInstant().toEpochMilli()
}

/**
 * A null bound is open: null start means the window has begun, null end means it never closes, but
 * both null gives false. Both bounds are exclusive, so now equal to start is false.
 */
fun ZonedDateTime?.isNowInRange(
    end: ZonedDateTime?,
    zoneId: ZoneId = systemZoneId,
): Boolean {
    if (this == null && end == null) return false

    val now = ZonedDateTime.now(zoneId) ?: return false
    val afterStart = this == null || now.isAfter(this)
    val beforeEnd = end == null || now.isBefore(end)

    return afterStart && beforeEnd
}

/**
 * Reads the receiver as epoch milliseconds, e.g. 0L in UTC gives 1970-01-01T00:00Z.
 */
fun Long.toInstant(zoneId: ZoneId = systemZoneId): ZonedDateTime {
    return java.time.Instant.ofEpochMilli(this).atZone(zoneId)
}

/**
 * DAY_IN_MILLIS sets the minimum resolution, so the span is expressed in days or coarser units
 * rather than minutes or hours.
 */
fun ZonedDateTime?.toRelativeString(zoneId: ZoneId = systemZoneId): String? {
    return this?.toInstant()?.let {
        DateUtils.getRelativeTimeSpanString(
            it.toEpochMilli(),
            ZonedDateTime.now(zoneId).toInstant().toEpochMilli(),
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }
}

/**
 * Drops minutes only for times exactly on the hour. 15:30 gives the full short time; 15:00 in
 * German gives "15 Uhr"; 15:00 with a 12-hour pattern such as "h:mm a" uses the locale's "j"
 * skeleton, e.g. "3 PM"; 24-hour locales fall through to the full "15:00". Any formatting
 * exception is logged and yields null.
 */
fun ZonedDateTime?.toCompactTimeString(
    locale: Locale = Locale.getDefault(),
): String? {
    if (this == null) return null

    try {
        // Only the minute is checked; seconds and nanoseconds do not block the hour-only form.
        if (this.minute != 0) {
            return toTimeString(locale)
        }

        if (isGerman(locale)) {
            return this.format(DateTimeFormatter.ofPattern("H", locale)).withGermanHourSuffix(locale)
        }

        // Quoted literals are removed before searching so letters inside quoted text are not taken
        // as the hour field; 'h' and 'K' are the 12-hour hour letters, while 'H' and 'k' are not
        // matched.
        val pattern = shortTimePattern(locale)

        // Only 12-hour patterns get a compact hour-only form
        val hourField = pattern
            .replace(quotedLiteral, "")
            .firstOrNull { it == 'h' || it == 'K' }

        if (hourField != null) {
            // If no best pattern is returned, the separator and minutes are cut from the short
            // pattern, turning "h:mm a" into "h a".
            val bestCompactPattern = DateFormat.getBestDateTimePattern(locale, "j")
                ?: pattern.replace(minutesField, "")
            return this.format(DateTimeFormatter.ofPattern(bestCompactPattern, locale))
        }

        return toTimeString(locale)
    } catch (e: Exception) {
        Timber.e("Exception while formatting time: $e")
        return null
    }
}

/**
 * German uses "HH:mm" plus " Uhr" (15:05 gives "15:05 Uhr"); other locales use their short
 * pattern, e.g. "3:05 PM" for US. The formatter is built even when the receiver is null.
 */
fun ZonedDateTime?.toTimeString(locale: Locale = Locale.getDefault()): String? {
    val formatter = DateTimeFormatter.ofPattern(shortTimePattern(locale), locale)

    return this
        ?.format(formatter)
        ?.withGermanHourSuffix(locale)
}

/**
 * The start drops its AM/PM marker when both ends share a period: 15:00–17:00 in US gives "3:00 –
 * 5:00 PM", while 11:00–13:00 gives "11:00 AM – 1:00 PM". German always takes the stripped start,
 * so only the end carries " Uhr". With no end, the start is formatted in full.
 */
fun ZonedDateTime?.toTimeRangeString(
    end: ZonedDateTime?,
    locale: Locale = Locale.getDefault(),
): String? {
    val startTime = this ?: return null

    if (end == null) {
        return startTime.toTimeString(locale) ?: startTime.toRangeStartTimeString(locale)
    }

    // AMPM_OF_DAY is 0 for hours 0–11 and 1 for 12–23, read from each value's own wall clock
    // without zone conversion.
    val hasDifferentPeriods = startTime.get(java.time.temporal.ChronoField.AMPM_OF_DAY) !=
        end.get(java.time.temporal.ChronoField.AMPM_OF_DAY)
    val start = if (hasDifferentPeriods && !isGerman(locale)) {
        startTime.toTimeString(locale) ?: startTime.toRangeStartTimeString(locale)
    } else {
        startTime.toRangeStartTimeString(locale)
    }
    val endTimeString = end.toTimeString(locale) ?: return start
    return "$start – $endTimeString"
}

/**
 * "EEEE" gives the full weekday name in the locale, e.g. "Monday" for US.
 */
fun ZonedDateTime?.toDayLongString(locale: Locale = Locale.getDefault()): String? {
    val dateFormat = DateTimeFormatter.ofPattern("EEEE", locale)
    return this?.format(dateFormat)
}

/**
 * Short weekday name from the day-of-week enum, e.g. "Mon" for US.
 */
fun ZonedDateTime?.toDayShortString(locale: Locale = Locale.getDefault()): String? {
    val dateFormat = this?.dayOfWeek
    return dateFormat?.getDisplayName(TextStyle.SHORT, locale)
}

/**
 * Null gives an empty string; otherwise short day and time joined by a space, e.g. "Mon 3:00 PM".
 */
fun ZonedDateTime?.toDayTimeString(locale: Locale = Locale.getDefault()): String {
    if (this == null) return ""
    val dayString = toDayShortString(locale)
    val timeString = toTimeString(locale)
    return "$dayString $timeString"
}

/**
 * The year is added only when the receiver's own year differs from the current year in zoneId, and
 * never when includeYearIfDifferent is false.
 */
fun ZonedDateTime?.toDateStringWithYearIfNeeded(
    locale: Locale = Locale.getDefault(),
    includeYearIfDifferent: Boolean = true,
    zoneId: ZoneId = systemZoneId,
): String? {
    return toDateString(locale, patternSkeletonWithYearIfNeeded(this, zoneId, includeYearIfDifferent))
}

/**
 * Branch order matters: a later time today also passes isInAWeek, so the isToday cases must come
 * first. shouldShowEndDate true always reaches the full date, as do past days other than today,
 * since isInAWeek needs a future time. A time two days ahead with both flags false gives the full
 * weekday name.
 */
fun ZonedDateTime?.eventStartDate(
    shouldShowEndDate: Boolean = false,
    shouldShowStartTime: Boolean = false,
    locale: Locale = Locale.getDefault(),
    zoneId: ZoneId = systemZoneId,
): String? {
    return when {
        isToday(zoneId) && !shouldShowEndDate && shouldShowStartTime -> toTimeString(locale)
        isToday(zoneId) && !shouldShowEndDate -> toRelativeString(zoneId)
        isInAWeek(zoneId) && !shouldShowEndDate && shouldShowStartTime -> toDayTimeString(locale)
        isInAWeek(zoneId) && !shouldShowEndDate -> toDayLongString(locale)
        else -> toDateStringWithYearIfNeeded(locale, zoneId = zoneId)
    }
}

private const val GERMAN_TIME_PATTERN = "HH:mm"
private const val GERMAN_HOUR_SUFFIX = " Uhr"

// AM/PM or day-period markers together with surrounding whitespace
private val meridiemMarker = "[\\s\\u00A0]*[aB]+[\\s\\u00A0]*".toRegex()
// Quoted literal text inside a date pattern
private val quotedLiteral = "'[^']*'".toRegex()
// Minutes field together with its separator
private val minutesField = "[:.]mm".toRegex()

/**
 * A null date style makes the JDK return a time-only pattern; German bypasses the locale data and
 * always gets "HH:mm".
 */
private fun shortTimePattern(locale: Locale): String {
    if (isGerman(locale)) {
        return GERMAN_TIME_PATTERN
    }

    return DateTimeFormatterBuilder.getLocalizedDateTimePattern(
        null,
        FormatStyle.SHORT,
        IsoChronology.INSTANCE,
        locale,
    )
}

/**
 * The marker and its surrounding whitespace become one space and are then trimmed, so "h:mm a"
 * becomes "h:mm"; 'B' covers day-period markers too.
 */
private fun ZonedDateTime.toRangeStartTimeString(locale: Locale): String {
    val pattern = shortTimePattern(locale)

    val rangeStartPattern = pattern
        .replace(meridiemMarker, " ")
        .trim()

    val dateTimeFormatter = DateTimeFormatter.ofPattern(rangeStartPattern, locale)
    return this.format(dateTimeFormatter)
}

/**
 * Adds the suffix at most once and leaves non-German strings unchanged.
 */
private fun String.withGermanHourSuffix(locale: Locale): String {
    return if (isGerman(locale) && !this.contains(GERMAN_HOUR_SUFFIX)) {
        this + GERMAN_HOUR_SUFFIX
    } else {
        this
    }
}

/**
 * Only the language code is checked, so every German regional locale counts.
 */
private fun isGerman(locale: Locale): Boolean {
    return locale.language == "de"
}

/**
 * Parses ISO-8601 text that carries an offset or zone and moves it to systemZoneId; any parse
 * failure is logged and returns null.
 */
fun String.toZonedDateTime(): ZonedDateTime? {
    return try {
        ZonedDateTime.parse(this).localZonedDateTime()
    } catch (e: Exception) {
        Timber.e("Could not parse String $this to ZonedDateTime. Error: ${e.message}")
        null
    }
}

/**
 * Android expands the skeleton per locale, e.g. "MMMd" gives month before day for US and day
 * before month for Italy. The formatter is built before the null check, and exceptions give null.
 */
private fun ZonedDateTime?.toDateString(locale: Locale, pattern: String): String? {
    return try {
        val formatter = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, pattern), locale)
        this?.format(formatter)
    } catch (e: Exception) {
        Timber.e("Exception while formatting date: $e")
        null
    }
}

/**
 * A null dateTime counts as a different year, so it gets the year skeleton whenever the flag is
 * true.
 */
fun patternSkeletonWithYearIfNeeded(
    dateTime: ZonedDateTime?,
    zoneId: ZoneId,
    includeYearIfDifferent: Boolean,
): String {
    val currentYear = ZonedDateTime.now(zoneId).year
    return if (includeYearIfDifferent && (dateTime == null || dateTime.year != currentYear)) {
        "MMMdyyyy"
    } else {
        "MMMd"
    }
}

/**
 * Uses the date without year and the time, joined by " · ", e.g. "<date> · 3:00 PM". If either
 * part is blank, the other is returned alone; if both are blank, the result is empty.
 */
fun ZonedDateTime.dateDotTime(locale: Locale = Locale.getDefault()): String {
    val dateString = toDateStringWithYearIfNeeded(locale, includeYearIfDifferent = false)
    val timeString = toTimeString(locale)

    return when {
        !dateString.isNullOrBlank() && !timeString.isNullOrBlank() -> "$dateString · $timeString"
        !timeString.isNullOrBlank() -> timeString
        !dateString.isNullOrBlank() -> dateString
        else -> ""
    }
}

@Preview
@Composable
private fun Previews_US() {
    val zoneId = ZoneId.of("America/Los_Angeles")
    PreviewWithLocale(
        locale = Locale.US,
        zoneId = zoneId,
    )
}

@Preview
@Composable
private fun Previews_Italy() {
    val zoneId = ZoneId.of("Europe/Rome")
    PreviewWithLocale(
        locale = Locale.ITALY,
        zoneId = zoneId,
    )
}

/**
 * eventStartDate calls here leave zoneId at its default, so "today" and "within a week" are judged
 * in the device zone, not the preview zone.
 */
@Composable
private fun PreviewWithLocale(
    locale: Locale,
    zoneId: ZoneId,
) {
    BasePreview {
        val now = ZonedDateTime.now(zoneId)
        // An exact 15:00 exercises the hour-only path of toCompactTimeString, and withMinute(30)
        // exercises the minutes path; inAWeek is two days ahead so it falls inside isInAWeek.
        val todayAfternoon = now.withHour(15).withMinute(0).withSecond(0).withNano(0)
        val earlierToday = now.minusHours(1)
        val lastYear = todayAfternoon.minusYears(1)
        val inAWeek = todayAfternoon.plusDays(2)

        val values = listOf(
            "toDateStringWithYearIfNeeded" to todayAfternoon.toDateStringWithYearIfNeeded(locale).orEmpty(),
            "toDateStringWithYearIfNeeded (with year)" to lastYear.toDateStringWithYearIfNeeded(locale).orEmpty(),
            "toDateStringWithYearIfNeeded (with year, but includeYearIfDifferent false)" to
                lastYear.toDateStringWithYearIfNeeded(locale, includeYearIfDifferent = false).orEmpty(),
            "localZonedDateTime" to todayAfternoon.localZonedDateTime(zoneId).toString(),
            "toTimeString" to todayAfternoon.toTimeString(locale).orEmpty(),
            "toCompactTimeString (on the hour)" to todayAfternoon.toCompactTimeString(locale).orEmpty(),
            "toCompactTimeString (with minutes)" to
                todayAfternoon.withMinute(30).toCompactTimeString(locale).orEmpty(),
            "toDayLongString" to todayAfternoon.toDayLongString(locale).orEmpty(),
            "toDayShortString" to todayAfternoon.toDayShortString(locale).orEmpty(),
            "toDayTimeString" to todayAfternoon.toDayTimeString(locale),
            "eventStartDate (earlierToday && !shouldShowEndDate && !shouldShowStartTime)" to
                earlierToday.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = false, locale).orEmpty(),
            "eventStartDate (earlierToday && shouldShowEndDate && !shouldShowStartTime)" to
                earlierToday.eventStartDate(shouldShowEndDate = true, shouldShowStartTime = false, locale).orEmpty(),
            "eventStartDate (earlierToday && !shouldShowEndDate && shouldShowStartTime)" to
                earlierToday.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = true, locale).orEmpty(),
            "eventStartDate (earlierToday && shouldShowEndDate && shouldShowStartTime)" to
                earlierToday.eventStartDate(shouldShowEndDate = true, shouldShowStartTime = true, locale).orEmpty(),
            "eventStartDate (isToday && !shouldShowEndDate && !shouldShowStartTime)" to
                todayAfternoon.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = false, locale).orEmpty(),
            "eventStartDate (isToday && !shouldShowEndDate && shouldShowStartTime)" to
                todayAfternoon.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = true, locale).orEmpty(),
            "eventStartDate (isToday && shouldShowEndDate && shouldShowStartTime)" to
                todayAfternoon.eventStartDate(shouldShowEndDate = true, shouldShowStartTime = true, locale).orEmpty(),
            "eventStartDate (isToday && !shouldShowEndDate)" to
                todayAfternoon.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = true, locale).orEmpty(),
            "eventStartDate (isInAWeek && !shouldShowEndDate && shouldShowStartTime)" to
                inAWeek.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = true, locale).orEmpty(),
            "eventStartDate (isInAWeek && !shouldShowEndDate)" to
                inAWeek.eventStartDate(shouldShowEndDate = false, shouldShowStartTime = false, locale).orEmpty(),
            "eventStartDate (else)" to lastYear.eventStartDate(shouldShowEndDate = true, shouldShowStartTime = true, locale).orEmpty(),
            "dateDotTime" to inAWeek.dateDotTime(locale),
        )

        Column(modifier = Modifier.padding(Size.forDevice(12).dp)) {
            values.forEach { (label, value) -> PreviewText(label, value) }
        }
    }
}

/**
 * Label and value share the row equally through equal weights, with extra start padding on the
 * value.
 */
@Composable
private fun PreviewText(label: String, value: String) {
    Row(
        modifier = Modifier
            .padding(Size.forDevice(8).dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = label,
            color = Color.White,
            modifier = Modifier.weight(1f),
        )

        Text(
            text = value,
            color = Color.White,
            modifier = Modifier
                .weight(1f)
                .padding(start = Size.common(16).dp),
        )
    }
}
