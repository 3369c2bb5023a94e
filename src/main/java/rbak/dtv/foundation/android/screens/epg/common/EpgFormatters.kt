/*
 * Turns a ProductModel's start and end times, and lists of months, into the date and time strings
 * shown in the EPG. Times are moved to systemZoneId before any day or month comparison, so "same
 * day" and "same month" follow the device's local calendar. The program labels use
 * hasMalformedSchedule as a shared guard and yield null or an empty string when the end precedes
 * the start. The event labels use spansMultipleDays to decide whether an end date is shown.
 */
package rbak.dtv.foundation.android.screens.epg.common

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.extensions.toCompactTimeString
import rbak.dtv.foundation.android.extensions.toDateStringWithYearIfNeeded
import rbak.dtv.foundation.android.extensions.toTimeRangeString
import rbak.dtv.foundation.android.extensions.toTimeString

import unnamed.ProductModel

private val eventDateFormatter = DateTimeFormatter.ofPattern("MMM d")

private val eventDayOfMonthFormatter = DateTimeFormatter.ofPattern("d")

private val eventMonthFormatter = DateTimeFormatter.ofPattern("MMM")

private val monthYearFormatter = DateTimeFormatter.ofPattern("LLLL yyyy")

private val monthFormatter = DateTimeFormatter.ofPattern("LLLL")

/**
 * True only when both times are present and the end is earlier than the start. A missing time
 * counts as well-formed.
 */
private fun ProductModel.hasMalformedSchedule(): Boolean =
    startTime?.let { start ->
        endTime?.isBefore(start) == true
    } == true

private fun monthAbbreviation(
    date: ZonedDateTime,
    locale: Locale
): String =
    eventMonthFormatter.withLocale(locale).format(date).uppercase(locale)

/**
 * Both tests must pass. For example, 23:00 to 01:00 the next day crosses a date but lasts only 2
 * hours, so it is false. Dates are compared in whatever zone the arguments carry.
 */
private fun spansMultipleDays(
    start: ZonedDateTime,
    end: ZonedDateTime
): Boolean =
    end.toLocalDate().isAfter(start.toLocalDate()) &&
        java.time.Duration.between(start, end) >= java.time.Duration.ofDays(1)

fun eventDateRangeParts(
    display: ZonedDateTime,
    displayEnd: ZonedDateTime?,
    locale: Locale = Locale.getDefault()
): EventDateRangeParts {
    // For a single-day range, endDate stays null, which also leaves endDay and endMonth null.
    val endDate = displayEnd?.takeIf { end ->
        spansMultipleDays(display, end)
    }
    return EventDateRangeParts(
        day = eventDayOfMonthFormatter.format(display),
        month = monthAbbreviation(display, locale),
        endDay = endDate?.let(eventDayOfMonthFormatter::format),
        endMonth = endDate?.takeIf { end ->
            YearMonth.from(end) != YearMonth.from(display)
        }?.let { end ->
            monthAbbreviation(end, locale)
        }
    )
}

fun ProductModel.eventDateRangeShortLabel(): String? {
    if (!isMultiDayEvent()) {
        return null
    }
    // Both times are converted to systemZoneId so that the month comparison below uses local
    // dates.
    val start = startTime?.withZoneSameInstant(systemZoneId) ?: return null
    val end = endTime?.withZoneSameInstant(systemZoneId) ?: return null
    // Within the same month this yields "Mar 5 - 8"; across months it yields "Mar 30 - Apr 2".
    val endText = if (YearMonth.from(start) == YearMonth.from(end)) {
        eventDayOfMonthFormatter.format(end)
    } else {
        eventDateFormatter.format(end)
    }
    return "${eventDateFormatter.format(start)} - $endText"
}

fun ProductModel.eventDateTimeLabel(): String? =
    localStartTime()?.let { date ->
        val dateText = date.toDateStringWithYearIfNeeded()
            ?: eventDateFormatter.format(date)
        // If no compact time is available, only the date text is returned.
        date.toCompactTimeString()?.let { time ->
            "$dateText · $time"
        } ?: dateText
    }

fun ProductModel.isMultiDayEvent(): Boolean {
    // Conversion to systemZoneId makes the day boundary the device's local midnight.
    val start = startTime?.withZoneSameInstant(systemZoneId) ?: return false
    val end = endTime?.withZoneSameInstant(systemZoneId) ?: return false
    return spansMultipleDays(
        start = start,
        end = end
    )
}

private fun ProductModel.localStartTime(): ZonedDateTime? = startTime?.withZoneSameInstant(systemZoneId)

fun monthLabel(
    month: YearMonth,
    months: List<YearMonth>,
    locale: Locale = Locale.getDefault()
): String {
    // The year is added when any month name repeats in the list. For example, a list holding both
    // 2024-12 and 2025-12 gives "December 2024" and "December 2025".
    val includesYear = months.map(YearMonth::getMonth).distinct().size != months.size
    val formatter = if (includesYear) monthYearFormatter else monthFormatter
    return formatter.withLocale(locale)
        .format(month)
        .replaceFirstChar { character -> character.titlecase(locale) }
}

fun ProductModel.programDayTimeLabel(
    dayLabel: String,
    today: LocalDate = LocalDate.now(systemZoneId)
): String? {
    if (hasMalformedSchedule()) {
        return null
    }
    val time = localStartTime() ?: return null
    // The local date of the start is compared with today, which defaults to the current date in
    // systemZoneId.
    val prefix = if (time.toLocalDate() == today) {
        dayLabel
    } else {
        time.toDateStringWithYearIfNeeded() ?: eventDateFormatter.format(time)
    }
    return time.toTimeString()?.let { timeText ->
        "$prefix, $timeText"
    } ?: prefix
}

fun ProductModel.programStartTimeLabel(): String? =
    if (hasMalformedSchedule()) null else localStartTime().toTimeString()

fun ProductModel.programTimeRangeLabel(): String =
    if (hasMalformedSchedule()) {
        ""
    } else {
        // The result is never null: it is an empty string for a malformed schedule or when the
        // range extension returns null.
        localStartTime().toTimeRangeString(endTime?.withZoneSameInstant(systemZoneId)).orEmpty()
    }
