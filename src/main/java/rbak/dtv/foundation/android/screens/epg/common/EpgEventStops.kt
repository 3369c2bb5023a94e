/*
 * Builds month and day navigation data from a list of EPG events, reading every start time in
 * systemZoneId so that months, days and the past-event check all use the same local calendar. A
 * month is picked from availableEventMonths through resolveSelectedEventMonth, which keeps a saved
 * value only while it still occurs. eventsInMonth narrows the events to that month, and
 * groupedByEventDay turns them into date-sorted EpgEventStopDay entries that indexForDateOrNext
 * searches by date. The month and day helpers skip events that have no start time.
 */
package rbak.dtv.foundation.android.screens.epg.common

import android.content.Context
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZonedDateTime
import rbak.dtv.foundation.android.extensions.horizontalCardLandscapeURL
import rbak.dtv.foundation.android.extensions.horizontalCardLogoLandscapeURL
import rbak.dtv.foundation.android.extensions.systemZoneId
import unnamed.ProductModel

/**
 * The result is deduplicated and sorted ascending, and each month comes from the start time
 * converted to the local zone. For example, an event starting at 23:30 UTC on a month's last day
 * counts in the next month in a zone two hours ahead.
 */
internal fun List<ProductModel>.availableEventMonths(): List<YearMonth> =
    mapNotNull { product ->
        product.startTime?.withZoneSameInstant(systemZoneId)?.let { YearMonth.from(it) }
    }.distinct().sorted()

/**
 * The logo landscape URL is used when present, and the plain landscape URL is the fallback. The
 * result is null only when both are null.
 */
internal fun ProductModel.epgPosterImageUrl(
    context: Context,
    width: Int,
    height: Int,
): String? = horizontalCardLogoLandscapeURL(
    context = context,
    width = width,
    height = height,
) ?: horizontalCardLandscapeURL(
    context = context,
    width = width,
    height = height,
)

internal fun List<ProductModel>.eventDateBounds(): Pair<LocalDate, LocalDate>? {
    val dates = mapNotNull { event ->
        event.startTime?.withZoneSameInstant(systemZoneId)?.toLocalDate()
    }
    // Returns null rather than a pair when no event has a start time.
    if (dates.isEmpty()) return null
    // Gives the earliest and latest local start dates. End times are not considered.
    return Pair(dates.min(), dates.max())
}

internal fun eventsInMonth(events: List<ProductModel>, month: YearMonth?): List<ProductModel> {
    // A null month means no filtering, so every event is returned, including those with no start
    // time.
    if (month == null) return events
    return events.filter { event ->
        event.startTime?.withZoneSameInstant(systemZoneId)?.let { YearMonth.from(it) } == month
    }
}

internal fun resolveSelectedEventMonth(
    selectedMonthValue: String?,
    availableMonths: List<YearMonth>,
): YearMonth? {
    // A null or unparseable value becomes null instead of throwing.
    val parsed = selectedMonthValue?.let { runCatching { YearMonth.parse(it) }.getOrNull() }
    // A parsed month is accepted only if some event still starts in it.
    if (parsed != null && availableMonths.contains(parsed)) {
        return parsed
    }
    // Falls back to the earliest month, or to null when the list is empty.
    return availableMonths.firstOrNull()
}

internal fun List<ProductModel>.groupedByEventDay(): List<EpgEventStopDay> {
    // toSortedMap orders the day groups by ascending date. The preceding filter guarantees the
    // non-null assertions below.
    val grouped = filter { it.startTime != null }
        .groupBy { event ->
            event.startTime!!.withZoneSameInstant(systemZoneId).toLocalDate()
        }
        .toSortedMap()
        .map { (date, dayEvents) ->
            val sortedEvents = dayEvents.sortedWith { a, b ->
                compareValues(a.startTime, b.startTime)
            }
            val startZoned = sortedEvents.first().startTime!!.withZoneSameInstant(systemZoneId)
            // The end comes from the first multi-day event in start order, so a day with only
            // single-day events passes null.
            val endZoned = sortedEvents
                .mapNotNull { event ->
                    if (event.isMultiDayEvent()) {
                        event.endTime?.withZoneSameInstant(systemZoneId)
                    } else {
                        null
                    }
                }
                .firstOrNull()
            val dateParts = eventDateRangeParts(startZoned, endZoned)
            EpgEventStopDay(
                date = date,
                day = dateParts.day,
                month = dateParts.month,
                events = sortedEvents,
                endDay = dateParts.endDay,
                endMonth = dateParts.endMonth,
            )
        }
    return grouped
}

internal fun indexForDateOrNext(stops: List<EpgEventStopDay>, date: LocalDate): Int {
    // Finds the first stop on or after the given date.
    val exactOrNext = stops.indexOfFirst { !it.date.isBefore(date) }
    if (exactOrNext >= 0) return exactOrNext
    // A date later than every stop selects the last stop, and an empty list yields 0.
    return (stops.lastIndex).coerceAtLeast(0)
}

/** Drops events that already ended (by end time, or by start date when end is missing). */
internal fun List<ProductModel>.withoutPastEvents(
    now: ZonedDateTime = ZonedDateTime.now(systemZoneId),
): List<ProductModel> = filter { event ->
    event.endTime?.let { endTime -> !endTime.isBefore(now) }
        ?: event.startTime
            ?.withZoneSameInstant(systemZoneId)
            ?.toLocalDate()
            ?.let { eventDate ->
                !eventDate.isBefore(now.withZoneSameInstant(systemZoneId).toLocalDate())
            }
        ?: true
}
