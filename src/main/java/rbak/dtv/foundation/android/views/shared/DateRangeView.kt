/*
 * Renders an event's start and end as one line of date text in a row, with an optional leading
 * spacer, a suffix and an optional strike-through. The composable gets its text from
 * formatEventDateRange, which returns a start part, plus an end part joined with " - " only for
 * ranges that span several days. When that text is empty, nothing is composed.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import java.time.ZonedDateTime
import rbak.dtv.foundation.android.extensions.eventStartDate
import rbak.dtv.foundation.android.extensions.isInAWeek
import rbak.dtv.foundation.android.extensions.isSameDay
import rbak.dtv.foundation.android.extensions.toDateStringWithYearIfNeeded
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun DateRangeView(modifier: Modifier = Modifier,
                  start: ZonedDateTime?,
                  end: ZonedDateTime?,
                  style: TextStyle = Theme.instance.typography.label,
                  showYear: Boolean,
                  strikeThrough: Boolean,
                  spacing: Dp? = null,
                  suffix: String = "",
                  color: Color = Theme.instance.colors.textSecondary) {

    val dateText = formatEventDateRange(start, end, showYear)

    // Returning here means no Row or Spacer is composed when the formatted text is empty, for
    // example when both dates are null, so callers get no leftover indentation.
    if (dateText.isEmpty()) return

    val textDecoration = if (strikeThrough) {
        TextDecoration.LineThrough
    } else {
        TextDecoration.None
    }

    Row(modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        // A null spacing adds no Spacer at all rather than a zero-width one.
        spacing?.let {
            Spacer(Modifier.width(it))
        }

        // The suffix is appended after the formatted range, and maxLines = 1 keeps the combined
        // text on a single line.
        CommonTextView(modifier = Modifier.wrapContentSize(),
            text = "$dateText$suffix",
            style = style,
            color = color,
            maxLines = 1,
            decoration = textDecoration)
    }
}

fun formatEventDateRange(eventStart: ZonedDateTime?, eventEnd: ZonedDateTime?, showYear: Boolean): String {

    if (eventStart == null && eventEnd == null) return ""

    // An end part is added only when an end exists, isSameDay is false for start and end, and
    // isInAWeek is false for the start. A null end always gives start-only text.
    val spansMultipleDays = eventEnd != null && !(eventStart.isSameDay(eventEnd)) && !eventStart.isInAWeek()

    // The year is only shown when there is a start date
    val startDate = eventStart.eventStartDate(spansMultipleDays, shouldShowStartTime = eventStart != null && showYear)
    val endDate = if (spansMultipleDays) eventEnd.toDateStringWithYearIfNeeded() else null

    // listOfNotNull drops a null end part, so a start-only result has no trailing " - ". For
    // example, a start and end on the same day give just the start text.
    return listOfNotNull(startDate, endDate).joinToString(" - ")
}
