/*
 * Shows a channel's date as a pill-shaped button and, when enabled, opens a Material 3 date picker
 * dialog so the user can choose another day. CalendarView keeps two saveable states, one for
 * whether the dialog is visible and one for the date the picker should start on, and the small
 * helper functions read and write them. A tap copies the caller's selectedDateMillis into the date
 * state and shows the dialog. The confirm button passes the picked millis back through
 * onDateSelected and then hides the dialog. The label comes from formatDatePickerText, which uses
 * the channel's programs and the selected millis.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.selectableDates
import rbak.dtv.foundation.android.extensions.yearRange
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.extensions.toDateStringWithYearIfNeeded
import rbak.dtv.foundation.android.extensions.toRelativeString
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonIconView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.LocalDeviceType
import unnamed.isTablet

/**
 * The caller owns the chosen date, so it must feed the value it receives in onDateSelected back
 * into selectedDateMillis for the label to change. When enabled is false, taps do nothing and the
 * chevron is hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarView(
    model: ChannelModel,
    selectedDateMillis: Long?,
    onDateSelected: (Long?) -> Unit,
    enabled: Boolean,
    iconTint: Color = Theme.colors.light10,
    textColor: Color = Theme.colors.textPrimary,
    buttonTextColor: Color = Theme.colors.textPrimary,
    textStyle: TextStyle = Theme.typography.button,
    contentPadding: PaddingValues =
        PaddingValues(horizontal = Size.forDevice(mobile = 16, tablet = 16).value),
    fillWidth: Boolean = true,
    rowHeight: Dp = Size.forDevice(mobile = 42, tablet = 42).value,
    showChevron: Boolean = true
) {
    val isTablet = LocalDeviceType.current.isTablet()

    // The label is recomputed only when the model or the selected millis change.
    val text = remember(model, selectedDateMillis) { formatDatePickerText(model, selectedDateMillis) }
    val showDialog = rememberSaveable { createDialogVisibilityState() }
    // This state is seeded from selectedDateMillis only on first composition, because
    // rememberSaveable has no keys here. showDatePickerDialog rewrites it on every open, so the
    // picker starts from the caller's current value.
    val selectedDate = rememberSaveable { createSelectedDateState(selectedDateMillis) }

    Row(
        modifier = Modifier.height(rowHeight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonButtonView(
            modifier = Modifier
                .then(if (isTablet || !fillWidth) Modifier.wrapContentWidth() else Modifier.fillMaxWidth())
                .fillMaxHeight()
                .accessibilityBorder(CircleShape),
            onClick = {
                showDatePickerDialog(enabled, selectedDateMillis, showDialog, selectedDate)
            },
            colors = CommonButtonColors(
                containerColor = iconTint,
                contentColor = textColor
            ),
            contentPadding = contentPadding,
            content = {
                renderRowContent(text, textStyle, textColor, enabled, showChevron, buttonTextColor)
            }
        )
    }

    // The picker state below exists only while this block is composed, so each opening builds a
    // fresh DatePickerState from readSelectedDate.
    if (isDialogShown(showDialog)) {
        // Both limits depend only on the channel, so they are rebuilt only when a different model
        // is passed.
        val selectableDates = remember(model) { model.selectableDates() }
        val yearRange = remember(model) { model.yearRange() }
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = readSelectedDate(selectedDate),
            yearRange = yearRange,
            selectableDates = selectableDates
        )

        // Dismissing the dialog only hides it; onDateSelected is not called and the previous date
        // stays.
        DatePickerDialog(
            onDismissRequest = dismissDatePicker(showDialog),
            confirmButton = {
                renderConfirmButton(datePickerState, onDateSelected, selectedDate, showDialog)
            },
            colors = androidx.compose.material3.DatePickerDefaults.colors(
                containerColor = Theme.colors.dark3
            )
        ) {
            renderDatePicker(datePickerState)
        }
    }
}

/**
 * Held through rememberSaveable, so an open dialog stays open across configuration changes such as
 * rotation.
 */
private fun createDialogVisibilityState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

/**
 * This is a mutable copy of the caller's date, used to seed the picker; null opens the picker with
 * no day selected.
 */
private fun createSelectedDateState(selectedDateMillis: Long?): MutableState<Long?> {
    return mutableStateOf(selectedDateMillis)
}

private fun isDialogShown(showDialog: MutableState<Boolean>): Boolean {
    return showDialog.value
}

private fun setDialogVisible(showDialog: MutableState<Boolean>, visible: Boolean) {
    showDialog.value = visible
}

private fun readSelectedDate(selectedDate: MutableState<Long?>): Long? {
    return selectedDate.value
}

private fun writeSelectedDate(selectedDate: MutableState<Long?>, selectedDateMillis: Long?) {
    selectedDate.value = selectedDateMillis
}

private fun showDatePickerDialog(
    enabled: Boolean,
    selectedDateMillis: Long?,
    showDialog: MutableState<Boolean>,
    selectedDate: MutableState<Long?>
) {
    // With enabled false the click is ignored and neither state changes.
    if (enabled) {
        setDialogVisible(showDialog, true)
        writeSelectedDate(selectedDate, selectedDateMillis)
    }
}

/**
 * Returns a lambda instead of running it, so it can be handed straight to onDismissRequest.
 */
private fun dismissDatePicker(showDialog: MutableState<Boolean>): () -> Unit =
    { setDialogVisible(showDialog, false) }

/**
 * When no day is selected, the callback and the local date state are left untouched, but the
 * dialog still closes.
 */
private fun onDateConfirmed(
    datePickerState: DatePickerState,
    onDateSelected: (Long?) -> Unit,
    selectedDate: MutableState<Long?>,
    showDialog: MutableState<Boolean>
) {
    val newSelectedDate = datePickerState.selectedDateMillis
    if (newSelectedDate != null) {
        onDateSelected(newSelectedDate)
        writeSelectedDate(selectedDate, newSelectedDate)
    }
    setDialogVisible(showDialog, false)
}

/**
 * Draws the label and, only when enabled and showChevron are both true, a 22 dp down chevron,
 * spaced 6 dp apart on every device.
 */
@Composable
private fun renderRowContent(
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    enabled: Boolean,
    showChevron: Boolean,
    iconTint: Color
) {
    val spacing = Size.forDevice(mobile = 6, tablet = 6).value
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonTextView(
            text = text,
            style = textStyle,
            color = textColor
        )
        if (enabled && showChevron) {
            CommonIconView(
                modifier = Modifier.size(Size.forDevice(mobile = 22, tablet = 22).value),
                painter = painterResource(id = R.drawable.ic_chevron_down),
                contentDescription = null,
                tint = iconTint
            )
        }
    }
}

/**
 * Shows the calendar grid only, because showModeToggle = false removes the switch to text input.
 * The divider uses the container colour, so it blends into the background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.renderDatePicker(datePickerState: DatePickerState) {
    val colors = Theme.colors
    DatePicker(
        state = datePickerState,
        colors = androidx.compose.material3.DatePickerDefaults.colors(
            containerColor = colors.dark3,
            selectedDayContentColor = colors.textTertiary,
            selectedDayContainerColor = colors.textPrimary,
            todayContentColor = colors.textSecondary,
            todayDateBorderColor = colors.textSecondary,
            dividerColor = colors.dark3
        ),
        showModeToggle = false
    )
}

/**
 * The "Done" button's end padding is 16 on mobile and 24 on tablet; this is the only size in the
 * file that differs by device.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun renderConfirmButton(
    datePickerState: DatePickerState,
    onDateSelected: (Long?) -> Unit,
    selectedDate: MutableState<Long?>,
    showDialog: MutableState<Boolean>
) {
    CommonButtonView(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                end = Size.forDevice(mobile = 16, tablet = 24).value
            ),
        onClick = { onDateConfirmed(datePickerState, onDateSelected, selectedDate, showDialog) },
        colors = PrimaryButtonColors(),
        content = { Text("Done") }
    )
}

/**
 * For a channel with zero or one program, the selection is ignored and the label is the relative
 * string for the current moment.
 */
private fun formatDatePickerText(
    channel: ChannelModel,
    selectedDateMillis: Long?
): String {
    return if (channel.programs.size <= 1) {
        ZonedDateTime.now(systemZoneId).toRelativeString().orEmpty()
    } else {
        // With several programs but a null selection, the label is an empty string.
        selectedDateMillis?.let { millis ->
            val selectedLocalDate = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
            // The UTC calendar day is then re-anchored to midnight in the system zone before it is
            // formatted.
            val zonedDate = selectedLocalDate.atStartOfDay(systemZoneId)
            // If the chosen day is today in the system zone, the label is the same relative "now"
            // text as in the single-program case.
            if (selectedLocalDate.isEqual(LocalDate.now(systemZoneId))) {
                ZonedDateTime.now(systemZoneId).toRelativeString().orEmpty()
            } else {
                // Any other day uses the date formatter, which decides whether the year appears; a
                // null result becomes an empty string.
                zonedDate.toDateStringWithYearIfNeeded().orEmpty()
            }
        }.orEmpty()
    }
}
