/*
 * Renders a Compose preview table that shows one fixed sample instant in several date formats,
 * with one column for each of four locales. FormatterPreview builds the rows. FormatRow and
 * RelativeRow each draw a label cell followed by one TableCell per entry in locales, and
 * LocaleHeader draws the matching column titles. formatDateText turns the PatternBuilder choices
 * into a skeleton, asks Android for the locale's best pattern and formats the instant with
 * java.time in the given zone. formatRelative counts whole calendar days between two instants and
 * picks an ICU relative phrase, or falls back to a full absolute date beyond seven days.
 */
package rbak.platform.time

import android.icu.text.RelativeDateTimeFormatter
import android.icu.util.ULocale
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.DateTimeException
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs
import kotlinx.datetime.IllegalTimeZoneException
import unnamed.AbsoluteDate
import unnamed.DateTimeValue
import unnamed.DateUnit
import unnamed.DurationFactory
import unnamed.FlowHelper
import unnamed.FutureDays
import unnamed.InstantValue
import unnamed.LastDay
import unnamed.NextDay
import unnamed.PastDays
import unnamed.PatternBuilder
import unnamed.ThisDay
import unnamed.TimeUnit2
import unnamed.TimeValue
import unnamed.ZoneIdWrapper
import unnamed.offsetIn
import unnamed.shiftDate
import unnamed.toDateTimeValue
import unnamed.toJava
import unnamed.toZoneIdWrapper

/**
 * Draws one table row: the label in a wider first cell, then the same instant formatted with the
 * same builder callback once per locale.
 */
@Composable
private fun FormatRow(d: InstantValue, zone: ZoneIdWrapper, label: String, it: (PatternBuilder) -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min)
  ) {
    // Label
    TableCell(1.5f) {
      Text(label, style = MaterialTheme.typography.labelSmall)
    }
    // DRAW ONE CELL PER LOCALE
    for (locale in locales) {
      TableCell(1f) {
        Text(
          formatDateText(d, zone, locale, it),
          style = MaterialTheme.typography.bodyMedium
        )
      }
    }
  }
}

/**
 * The row and column layout relies on every row using the same weights (1.5 for the label, 1 per
 * locale) so cells line up under LocaleHeader.
 */
@Composable
private fun FormatterPreview() {
  val zoneName = "Europe/Berlin"
  // The lowercase "z" is mapped to "Z" before parsing, and a DateTimeException from ZoneId.of is
  // rethrown as IllegalTimeZoneException while other exceptions pass through unchanged.
  val zone = try {
    ZoneId.of(if (zoneName == "z") "Z" else zoneName).toZoneIdWrapper()
  } catch (e: Exception) {
    if (e is DateTimeException) throw IllegalTimeZoneException(e)
    throw e
  }

  // A fixed instant keeps the preview output the same on every run, and the relative rows below
  // are offset from it by whole days.
  val now = FlowHelper.parseInstant("2025-03-09T14:05:30Z")
  // Extra values for relative preview
  val tomorrow = now.plus(DurationFactory.toDuration(1, TimeUnit2.DAYS))
  val in2Days = now.plus(DurationFactory.toDuration(2, TimeUnit2.DAYS))

  MaterialTheme {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
    ) {
      // Header
      LocaleHeader()

      // ABSOLUTE MODES
      FormatRow(now, zone, "Numeric date") {
        // The call order inside these lambdas does not matter, because formatDateText appends the
        // skeleton parts in a fixed order of year, month, day, weekday, time.
        it.numericYear()
        it.numericMonth()
        it.numericDay()
      }
      FormatRow(now, zone, "Abbreviated date") {
        it.ampmTime()
        it.shortYear()
        it.shortMonth()
        it.shortDay()
      }
      FormatRow(now, zone, "Full weekday + full date") {
        it.longWeekday()
        it.longYear()
        it.longMonth()
        it.longDay()
      }
      FormatRow(now, zone, "Narrow weekday + padded numeric") {
        it.narrowWeekday()
        it.numericYear()
        it.numericMonth()
        it.numericDay()
      }
      FormatRow(now, zone, "Time only") {
        it.time24hHourMinutes()
      }
      FormatRow(now, zone, "Date + time") {
        it.numericYear()
        it.numericMonth()
        it.numericDay()
        it.time24hHourMinutes()
      }
      FormatRow(now, zone, "Full month + day") {
        it.longMonth()
        it.numericDay()
      }

      // RELATIVE MODES
      RelativeRow(now, zone, now, "Relative: today")
      RelativeRow(tomorrow, zone, now, "Relative: tomorrow")
      RelativeRow(in2Days, zone, now, "Relative: in 2 days")
    }
  }
}

/**
 * The empty first cell uses weight 1.5 like the label cells so the locale titles sit above their
 * columns.
 */
@Composable
private fun LocaleHeader() {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min)
  ) {
    // empty top-left
    TableCell(1.5f) {}
    // locale headers
    for (locale in locales) {
      TableCell(1f) {
        Text(locale.toLanguageTag(), style = MaterialTheme.typography.labelMedium)
      }
    }
  }
}

// some common locales
val locales = listOf(
  java.util.Locale.forLanguageTag("en-US"),
  java.util.Locale.forLanguageTag("pt-BR"),
  java.util.Locale.forLanguageTag("de-DE"),
  java.util.Locale.forLanguageTag("it-IT"),
)

/**
 * Shared by every cell, so adjacent cells draw their borders side by side rather than merged.
 */
val cellBorder = BorderStroke(1.dp, Color.Black)

/**
 * fillMaxHeight works together with the rows' IntrinsicSize.Min height, so every cell in a row
 * stretches to the tallest cell's height.
 */
@Composable
private fun RowScope.TableCell(
  weight: Float,
  content: @Composable () -> Unit
) {
  Box(
    modifier = Modifier
      .weight(weight)
      .fillMaxHeight()
      .border(cellBorder)
      .padding(8.dp),
    contentAlignment = Alignment.TopStart
  ) {
    content()
  }
}

/**
 * Builds a skeleton rather than a fixed pattern, so each locale picks its own field order and
 * separators. Any builder field left null is simply omitted from the skeleton.
 */
fun formatDateText(
  d: InstantValue,
  zone: ZoneIdWrapper,
  locale: java.util.Locale,
  it: (PatternBuilder) -> Unit
): String {
  val p = PatternBuilder().also(it)
  val skeleton = buildString {
    p.year?.let { append(it.pattern()) }
    p.month?.let { append(it.pattern()) }
    p.day?.let { append(it.pattern()) }
    p.weekday?.let { append(it.pattern()) }
    p.time?.let { append(it.pattern()) }
  }
  // Edge case: empty => blank
  if (skeleton.isEmpty()) return ""
  // Android reorders the skeleton fields and adds locale-specific punctuation, and java.time then
  // formats the result with the same locale.
  val pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton)
  // The instant is placed in the requested zone first, so the day and time shown are local to that
  // zone rather than UTC.
  val javaInstant = d.toJava().atZone(zone.zoneId)
  return java.time.format.DateTimeFormatter
    .ofPattern(pattern, locale)
    .format(javaInstant)
}

/**
 * Same layout as FormatRow, but each cell shows d described relative to today.
 */
@Composable
private fun RelativeRow(d: InstantValue, zone: ZoneIdWrapper, today: InstantValue, label: String) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min)
  ) {
    TableCell(1.5f) {
      Text(label, style = MaterialTheme.typography.labelSmall)
    }
    for (locale in locales) {
      TableCell(1f) {
        Text(
          formatRelative(d, zone, locale, today),
          style = MaterialTheme.typography.bodyMedium
        )
      }
    }
  }
}

/**
 * A new ICU formatter is created for each call, keyed by the cell's locale.
 */
private fun formatRelative(d: InstantValue, zone: ZoneIdWrapper, locale: Locale, today: InstantValue): String {
  // Implementation: try produce phrasing like "tomorrow" or "in 2 days"
  // Use ICU's RelativeDateTimeFormatter with a ULocale
  val icu = RelativeDateTimeFormatter.getInstance(
    ULocale.forLocale(locale)
  )

  val day = DateUnit.DAY
  val dirtomorrow = today.toDateTimeValue(zone)
  val dir = d.toDateTimeValue(zone)
  // today's local time of day in the zone, reused below to place d's date at the same clock time.
  val timeLD = dirtomorrow.inner.toLocalTime()
  // d's calendar date at today's time of day
  val dtm = DateTimeValue(dir.date, TimeValue(timeLD))
  // today's offset is passed as the preferred offset, which settles which instant is meant when
  // that local time falls in a DST overlap.
  val zo = today.offsetIn(zone)
  val zonedToday = java.time.ZonedDateTime.ofLocal(dtm.inner, zone.zoneId, zo.zoneOffset)
  val KtToday = zonedToday.toInstant()

  val KtToday2 = FlowHelper.instantOf(KtToday.nano, KtToday.epochSecond)

  // count whole days only: step one day back (or forward) when d's time of day falls short of today's
  val change = if (d > today && KtToday2 > d) -1 else if (d < today && KtToday2 < d) +1 else 0
  // Example: today is at 10:00 and d is at 08:00 two days later. Then d > today and the moved
  // instant (10:00 on d's date) is after d, so change is -1. The date then shifts back by one day,
  // and the offset becomes 1.
  val todayDate = dirtomorrow.date.value
  val shiftedDate = shiftDate(dir.date, change, day).value
  // The calendar-day difference is divided by the unit's day count, and the Long result is then
  // clamped to Int.
  val epochDays = todayDate.until(shiftedDate, ChronoUnit.DAYS) / day.days
  // clamp the day count to the Int range
  val dayOffset = when {
    epochDays > Int.MAX_VALUE -> Int.MAX_VALUE
    epochDays < Int.MIN_VALUE -> Int.MIN_VALUE
    else -> epochDays.toInt()
  }

  // Basic approach: decide phrase depending on day difference
  val relativeDateUsed = abs(dayOffset) > 7
  val phrase = when {
    relativeDateUsed -> AbsoluteDate
    dayOffset == 0 -> ThisDay
    dayOffset == 1 -> NextDay
    dayOffset == -1 -> LastDay
    dayOffset > 0 -> FutureDays(dayOffset)
    else -> PastDays(-dayOffset)
  }
  return when (phrase) {
    // Absolute fallback shows the full year, month and day of d in the same zone and locale.
    AbsoluteDate -> formatDateText(d, zone, locale) {
      it.longYear()
      it.longMonth()
      it.longDay()
    }
    // Offsets of 0, 1 and −1 use ICU's named-day forms, and other offsets use a numeric count of
    // days in the matching direction.
    ThisDay -> icu.format(RelativeDateTimeFormatter.Direction.THIS, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
    NextDay -> icu.format(RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
    LastDay -> icu.format(RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
    is FutureDays -> icu.format((phrase.days).toDouble(), RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.RelativeUnit.DAYS)
    is PastDays -> icu.format((phrase.days).toDouble(), RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.DAYS)
  }
}
