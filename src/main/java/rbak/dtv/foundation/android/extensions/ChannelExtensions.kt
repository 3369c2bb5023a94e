/*
 * Works out programme timing for a channel: which programme is live, how far it has run, which
 * programme begins a chosen day, and which days and years a date picker may offer. Programme days
 * are read in systemZoneId, while picker values are utcZoneId-midnight epoch millis, so
 * defaultDateMillis, selectableDates and firstProgramIndexForDate agree by comparing LocalDate
 * values. End times fall back from endTime to start plus duration, and for live detection also to
 * the next programme's start.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.material3.SelectableDates
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import rbak.dtv.foundation.android.models.shared.ChannelModel
import unnamed.ProductModel

/**
 * Uses the live programme's start day, else the earliest programme day, else today; the day is
 * re-anchored at utcZoneId midnight so it matches picker millis.
 */
fun ChannelModel.defaultDateMillis(): Long {
    val date = programs.getOrNull(liveProgramIndex)?.startTime
        ?.withZoneSameInstant(systemZoneId)
        ?.toLocalDate()
        ?.atStartOfDay(utcZoneId)
        ?: uniqueProgramDates.firstOrNull()?.atStartOfDay(utcZoneId)
        ?: ZonedDateTime.now(utcZoneId).toLocalDate().atStartOfDay(utcZoneId)

    return date.toInstant().toEpochMilli()
}

/**
 * When endTime is null, adds duration in millis to start (20:00 plus 5_400_000 gives 21:30); null
 * if start or duration is also missing.
 */
fun effectiveEndTime(p: ProductModel): ZonedDateTime? =
    p.endTime ?: (p.duration?.let { d ->
        p.startTime?.plus(Duration.ofMillis(d))
    })

/**
 * Returns the first programme whose slot spans now, or 0 when none does, including an empty list.
 */
fun List<ProductModel>.findLiveIndex(): Int =
    this.indices.firstOrNull { i ->
        val start = this[i].startTime.localZonedDateTime()
        val end = slotEndTime(this, i).localZonedDateTime()
        start.isBeforeNow() && end.isAfterNow()
    } ?: 0

fun ChannelModel.firstProgramIndexForDate(millis: Long?, timeZone: ZoneId = systemZoneId): Int {
    // A null date means nothing was picked, so the live programme is used.
    if (millis == null) return liveProgramIndex

    // Picker millis are read in utcZoneId, matching how defaultDateMillis and selectableDates
    // encode days.
    val target = Instant.ofEpochMilli(millis).atZone(utcZoneId).toLocalDate()
    // First programme starting on or after the target day; programmes without a start are skipped.
    // Target the 5th with programmes on the 4th and 6th gives index 1; no match gives
    // liveProgramIndex.
    return programs.indexOfFirst { program ->
        val d = program.startTime?.withZoneSameInstant(timeZone)?.toLocalDate()

        if (d == null) {
            false
        } else {
            d.isAfter(target) || d.isEqual(target)
        }
    }.let { if (it != -1) it else liveProgramIndex }
}

/**
 * Fraction of the program elapsed at the current wall-clock time, clamped to `0f..1f`;
 * `0f` when the program, its start or its end is missing.
 */
fun ProductModel?.getProgress(): Float {
    if (this == null) return 0f
    val start = startTime ?: return 0f
    val end = effectiveEndTime(this) ?: return 0f
    // A negative span becomes 0 and returns 0f, so there is no division by zero. Start 20:00, end
    // 21:00, now 20:15 gives 0.25.
    val totalMs = Duration.between(start, end).toMillis().coerceAtLeast(0L)

    if (totalMs == 0L) return 0f

    val elapsedMs = Duration.between(start, ZonedDateTime.now(systemZoneId)).toMillis()
    return (elapsedMs / totalMs.toFloat()).coerceIn(0f, 1f)
}

/**
 * Distinct start days sorted ascending; recomputed on every read.
 */
private val ChannelModel.uniqueProgramDates: List<LocalDate>
    get() = programs.mapNotNull { it.startTime?.withZoneSameInstant(systemZoneId)?.toLocalDate() }
        .toSet()
        .sorted()

fun ChannelModel.selectableDates(): SelectableDates {
    val allowedDates = uniqueProgramDates

    return object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
            // The picker passes utcZoneId-midnight millis, so the day is read back in the same
            // zone.
            val date = Instant.ofEpochMilli(utcTimeMillis).atZone(utcZoneId).toLocalDate()
            return allowedDates.contains(date)
        }
    }
}

private fun slotEndTime(list: List<ProductModel>, i: Int): ZonedDateTime? {
    val program = list[i]
    // Own endTime first, then the next programme's start, then start plus duration.
    return program.endTime ?: list.getOrNull(i + 1)?.startTime ?: effectiveEndTime(program)
}

fun ChannelModel.yearRange(): IntRange {
    val dates = uniqueProgramDates
    // The list is sorted, so first and last give the earliest and latest years; with no dates only
    // the current year is allowed.
    return if (dates.isNotEmpty()) {
        dates.first().year..dates.last().year
    } else {
        val currentYear = ZonedDateTime.now(utcZoneId).year
        currentYear..currentYear
    }
}
