package rbak.dtv.foundation.android.screens.epg.common.v2

import java.time.LocalDate
import rbak.dtv.foundation.android.screens.epg.common.EpgDisplayedMonthState

/**
 * Callable wrapper that passes each given date unchanged to the displayed-month state's
 * onTopVisibleDayChanged.
 */
internal class TopVisibleDayChangedHandler(private val displayedMonth: EpgDisplayedMonthState) {
    operator fun invoke(date: LocalDate) {
        displayedMonth.onTopVisibleDayChanged(date)
    }
}
