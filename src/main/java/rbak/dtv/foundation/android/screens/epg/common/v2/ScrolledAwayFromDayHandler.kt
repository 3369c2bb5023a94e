package rbak.dtv.foundation.android.screens.epg.common.v2

import rbak.dtv.foundation.android.screens.epg.common.EpgDisplayedMonthState

/**
 * Callable wrapper that forwards each call to the displayed-month state's onScrolledAwayFromDay.
 */
internal class ScrolledAwayFromDayHandler(private val displayedMonth: EpgDisplayedMonthState) {
    operator fun invoke() {
        displayedMonth.onScrolledAwayFromDay()
    }
}
