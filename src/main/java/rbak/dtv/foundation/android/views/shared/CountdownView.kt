/*
 * Renders a countdown to a target ZonedDateTime as digit boxes for days, hours, minutes and, when
 * under a day remains, seconds, each group with a label underneath. CountdownView owns the state:
 * a CountDownTimer started from a LaunchedEffect writes the current time into remembered state
 * each second. That write recomposes the view, which recomputes the remaining Duration and splits
 * it into units. CountdownDaysView and CountdownTimeView cut each number into single characters
 * and pass them to CountdownTextView, which draws one rounded box per character. The per-unit
 * views clear their own semantics, so screen readers hear only the sentence that CountdownView
 * builds.
 */
package rbak.dtv.foundation.android.views.shared

import android.os.CountDownTimer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.awaitCancellation
import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

/**
 * Tick interval in milliseconds for the CountDownTimer, so the shown time refreshes once per
 * second.
 */
private const val COUNTDOWN_INTERVAL = 1000L
/**
 * Leading digit used when a number has only one digit, so 7 is drawn as the boxes 0 and 7.
 */
private const val DEFAULT_COUNTDOWN_LABEL = "0"

/**
 * Draws nothing once the remaining Duration is negative or the timer has finished. Otherwise it
 * recomposes on each tick, because onTick replaces zonedDateTime, and that value is what changes
 * the Duration between ticks.
 */
@Composable
internal fun CountdownView(
    time: ZonedDateTime
) {
    // Keyed on time, so a new target starts out visible again. The unit states below are not keyed
    // because every visible recomposition overwrites them.
    val showCountdown: MutableState<Boolean> = remember(time) { mutableStateOf(true) }
    val countdownDays = remember { mutableLongStateOf(0L) }
    val countdownHours = remember { mutableLongStateOf(0L) }
    val countdownMinutes = remember { mutableLongStateOf(0L) }
    val countdownSeconds = remember { mutableLongStateOf(0L) }

    // Re-read from the wall clock on every recomposition; it serves as the timer's total length.
    val millisecondsToHappen = time.toInstant().toEpochMilli() - ZonedDateTime.now().toInstant().toEpochMilli()
    // Current time as of the last tick. Duration is measured from this value, not from a fresh
    // clock read, so the digits change only when a tick writes it.
    val zonedDateTime: MutableState<ZonedDateTime> = remember { mutableStateOf(ZonedDateTime.now()) }
    val duration = Duration.between(zonedDateTime.value, time)

    // Once the target time has passed, or onFinish has fired, nothing is drawn. The flag turns
    // back to true only for a new target time.
    if (!duration.isNegative && showCountdown.value) {
        // A new timer object is built on every recomposition. Only the one from the composition
        // where the target time first appears is started, because the LaunchedEffect below is
        // keyed on time.
        val timer = object : CountDownTimer(millisecondsToHappen, COUNTDOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                zonedDateTime.value = ZonedDateTime.now()
            }

            override fun onFinish() {
                showCountdown.value = false
            }
        }

        // Suspending here instead of returning keeps the effect alive. The finally block then
        // stops the timer when time changes, when the branch above turns false, or when the view
        // is disposed.
        LaunchedEffect(time) {
            timer.start()
            try {
                awaitCancellation()
            } finally {
                timer.cancel()
            }
        }

        // Splits the Duration by taking whole days, removing them, then whole hours, and so on.
        // For example, 1 day 2 h 3 min 4 s gives 1, 2, 3 and 4. Hours therefore stay below 24, and
        // minutes and seconds below 60. Any negative part is clamped to zero.
        val days = duration.toDays()
        countdownDays.longValue = if (days < 0L) 0L else days

        val durationMinusDays = duration.minusDays(countdownDays.longValue)
        val hours = durationMinusDays.toHours()
        countdownHours.longValue = if (hours < 0L) 0L else hours

        val durationMinusHours = durationMinusDays.minusHours(countdownHours.longValue)
        val minutes = durationMinusHours.toMinutes()
        countdownMinutes.longValue = if (minutes < 0L) 0L else minutes

        val durationMinusMinutes = durationMinusHours.minusMinutes((countdownMinutes.longValue))
        // Duration.seconds counts whole seconds. With minutes removed it is below 60, and the
        // millisecond part is dropped.
        val seconds = durationMinusMinutes.seconds
        countdownSeconds.longValue = if (seconds < 0L) 0L else seconds

        // Spoken text assembled from resources to mirror what is drawn. The Long is narrowed to
        // Int only to choose the plural form, while the Long itself is the formatted value.
        val countdownAccessibilityText = buildString {
            append(stringResource(R.string.accessibility_event_starts_in))
            if (countdownDays.longValue > 0) {
                append(pluralStringResource(R.plurals.accessibility_days, countdownDays.longValue.toInt(), countdownDays.longValue))
            }
            append(pluralStringResource(R.plurals.accessibility_hours, countdownHours.longValue.toInt(), countdownHours.longValue))
            append(pluralStringResource(R.plurals.accessibility_minutes, countdownMinutes.longValue.toInt(), countdownMinutes.longValue))
            // Seconds are only shown when less than a day remains
            if (countdownDays.longValue == 0L) {
                append(pluralStringResource(R.plurals.accessibility_seconds, countdownSeconds.longValue.toInt(), countdownSeconds.longValue))
            }
        }

        // Merging descendants, together with the cleared semantics of the children, makes the
        // whole row announce once with the text above.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(bottom = DimensionsHolder.dimensions.forDevice(mobile = 0, tablet = 0, tv = 16).dp)
                .semantics(mergeDescendants = true) {
                    contentDescription = countdownAccessibilityText
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (countdownDays.longValue > 0) {
                CountdownDaysView(days = countdownDays.longValue)
                Spacer(
                    modifier = Modifier
                        .width(DimensionsHolder.dimensions.forDevice(mobile = 12, tablet = 12, tv = 12).dp)
                )
            }
            CountdownTimeView(
                time = countdownHours.longValue,
                description = stringResource(R.string.duration_hours)
            )
            Spacer(
                modifier = Modifier
                    .width(DimensionsHolder.dimensions.forDevice(mobile = 12, tablet = 12, tv = 12).dp)
            )
            CountdownTimeView(
                time = countdownMinutes.longValue,
                description = stringResource(R.string.duration_minutes)
            )
            // Seconds are only shown when less than a day remains
            if (countdownDays.longValue == 0L) {
                Spacer(
                    modifier = Modifier
                        .width(DimensionsHolder.dimensions.forDevice(mobile = 12, tablet = 12, tv = 12).dp)
                )
                CountdownTimeView(
                    time = countdownSeconds.longValue,
                    description = stringResource(R.string.duration_seconds)
                )
            }
        }
    }
}

/**
 * Draws a value as exactly two digit boxes above a label. It is used for hours, minutes and
 * seconds, which the split keeps to two digits: 7 becomes 0 and 7, and 42 becomes 4 and 2.
 */
@Composable
private fun CountdownTimeView(time: Long, description: String) {
    // Clearing semantics hides the digit boxes and the label from accessibility, leaving only the
    // parent Row's description.
    Column(
        modifier = Modifier.clearAndSetSemantics {  },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val timeString = time.toString()
            // Tens box: the first character when there are at least two, otherwise the 0 label.
            CountdownTextView(number = if (timeString.length > 1) timeString[0].toString() else DEFAULT_COUNTDOWN_LABEL)
            Spacer(
                modifier = Modifier
                    .width(DimensionsHolder.dimensions.forDevice(mobile = 4, tablet = 4, tv = 4).dp)
            )
            // Ones box: the only character for a single digit, otherwise the second character.
            CountdownTextView(number = if (timeString.length == 1) timeString[0].toString() else timeString[1].toString())
        }
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The label colour depends on the device: white1 on mobile, light60 on tablet and TV.
            CommonTextView(
                modifier = Modifier
                    .padding(top = DimensionsHolder.dimensions.forDevice(mobile = 6, tablet = 6, tv = 6).dp),
                text = description,
                style = Theme.instance.typography.label,
                color = Value.instance.forDevice(
                    mobile = Theme.instance.colors.white1,
                    tablet = Theme.instance.colors.light60,
                    tv = Theme.instance.colors.light60
                )
            )
        }
    }
}

/**
 * Works like CountdownTimeView but adds a third box for three-digit day counts: 5 shows 0 and 5,
 * 12 shows 1 and 2, and 125 shows 1, 2 and 5. The label is always the days string.
 */
@Composable
private fun CountdownDaysView(days: Long) {
    val daysString = days.toString()
    Column(
        modifier = Modifier.clearAndSetSemantics {  },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CountdownTextView(number = if (daysString.length > 1) daysString[0].toString() else DEFAULT_COUNTDOWN_LABEL)
            Spacer(
                modifier = Modifier
                    .width(DimensionsHolder.dimensions.forDevice(mobile = 4, tablet = 4, tv = 4).dp)
            )
            CountdownTextView(number = if (daysString.length == 1) daysString[0].toString() else daysString[1].toString())
            // Counts with more than three digits show only their first three characters.
            if (daysString.length == 3) {
                Spacer(
                    modifier = Modifier
                        .width(DimensionsHolder.dimensions.forDevice(mobile = 4, tablet = 4, tv = 4).dp)
                )
                CountdownTextView(number = daysString[2].toString())
            }

        }
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CommonTextView(
                modifier = Modifier
                    .padding(top = DimensionsHolder.dimensions.forDevice(mobile = 6, tablet = 6, tv = 6).dp),
                text = stringResource(R.string.duration_days),
                style = Theme.instance.typography.label,
                color = Value.instance.forDevice(
                    mobile = Theme.instance.colors.white1,
                    tablet = Theme.instance.colors.light60,
                    tv = Theme.instance.colors.light60
                )
            )
        }
    }
}

/**
 * Draws one rounded box holding a single character, with sizes, colours and text style chosen per
 * device through forDevice.
 */
@Composable
private fun CountdownTextView(number: String) {
    val countdownHorizontalPadding = DimensionsHolder.dimensions.forDevice(mobile = 4, tablet = 4, tv = 4).dp
    val countdownMinimumWidth = DimensionsHolder.dimensions.forDevice(mobile = 36, tablet = 26, tv = 26).dp
    val countdownMinimumHeight = DimensionsHolder.dimensions.forDevice(mobile = 56, tablet = 28, tv = 28).dp

    // The corner radius reuses the 4 dp padding value. sizeIn sets only minimums, so the box can
    // grow around wider text.
    Box(
        modifier = Modifier
            .background(
                shape = RoundedCornerShape(countdownHorizontalPadding),
                color = Value.instance.forDevice(
                    mobile = Theme.instance.colors.textPrimary,
                    tablet = Theme.instance.colors.light10,
                    tv = Theme.instance.colors.light10
                )
            )
            .sizeIn(
                minWidth = countdownMinimumWidth,
                minHeight = countdownMinimumHeight
            ),
        contentAlignment = Alignment.Center
    ) {
        // Text style and colour switch between the mobile theme and the tablet/TV theme, paired
        // with the box background chosen above.
        CommonTextView(
            text = number,
            style = Value.instance.forDevice(
                mobile = Theme.instance.typography.h5,
                tablet = Theme.instance.typography.body1,
                tv = Theme.instance.typography.body1
            ),
            color = Value.instance.forDevice(
                mobile = Theme.instance.colors.textTertiary,
                tablet = Theme.instance.colors.textPrimary,
                tv = Theme.instance.colors.textPrimary,
            )
        )
    }
}
