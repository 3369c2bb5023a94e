/*
 * Holds a selectable date range, its available months and a display label.
 */
package rbak.dtv.foundation.android.models.shared

import java.time.LocalDate
import java.time.YearMonth

data class EpgLiveEventsDateFilterState(
    val minDate: LocalDate,
    val maxDate: LocalDate,
    val availableMonths: List<YearMonth>,
    val monthLabel: String,
)
