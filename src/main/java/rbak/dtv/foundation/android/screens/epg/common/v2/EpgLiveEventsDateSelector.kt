/*
 * Shows the selected month as clickable text that opens a dropdown of the months in
 * `state.availableMonths`. Picking a month closes the menu and reports that month's first day,
 * raised to `state.minDate`, as UTC start-of-day epoch milliseconds through `onSelect`. The
 * highlighted entry and the shown label each prefer `selectedMonth` and otherwise fall back to
 * `selectedItemDay` and `state.monthLabel` respectively.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.PaddingValues
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.utcZoneId
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsDateFilterState
import rbak.dtv.foundation.android.screens.epg.common.monthLabel
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.debounceClickable
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun EpgLiveEventsDateSelector(
    state: EpgLiveEventsDateFilterState,
    selectedItemDay: Long?,
    onSelect: (Long) -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
    selectedMonth: YearMonth? = null
) {
    // Saveable, so an open menu stays open when the state is restored after recreation.
    val expanded = rememberSaveable { mutableStateOf(false) }
    val months = state.availableMonths

    // Keyed on both inputs, so it recomputes when either changes; it is null when both are null,
    // and then no entry is highlighted.
    val currentMonth = remember(selectedItemDay, selectedMonth) {
        selectedMonth ?: selectedItemDay?.let {
            // The day is read in UTC, so epoch millisecond 0 maps to January 1970 regardless of
            // the device time zone.
            YearMonth.from(Instant.ofEpochMilli(it).atZone(utcZoneId).toLocalDate())
        }
    }

    // The label built from `selectedMonth` wins over `state.monthLabel` only when a month was
    // passed explicitly.
    val formattedSelection = remember(selectedMonth, months, state.monthLabel) {
        selectedMonth?.let { monthLabel(it, months) } ?: state.monthLabel
    }

    Box(
        modifier = modifier.debounceClickable { expanded.value = true },
        contentAlignment = Alignment.CenterStart
    ) {
        CommonTextView(
            modifier = Modifier.padding(padding),
            text = formattedSelection,
            style = Theme.typography.label,
            color = Theme.colors.textPrimary,
            maxLines = 1
        )
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.background(Theme.colors.dark3)
        ) {
            months.forEach { month ->
                val isSelected = month == currentMonth
                DropdownMenuItem(
                    text = {
                        CommonTextView(
                            text = monthLabel(month, months),
                            style = Theme.typography.body1,
                            color = if (isSelected) Theme.colors.textPrimary else Theme.colors.light60,
                            maxLines = 1
                        )
                    },
                    onClick = {
                        expanded.value = false
                        val date = month.atDay(1)
                        val actualDate = date.coerceAtLeast(state.minDate)
                        onSelect(actualDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun EpgLiveEventsDateSelectorPreview() {
    BasePreview {
    }
}
