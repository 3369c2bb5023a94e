/*
 * Decides which month the EPG day list shows. Scroll callbacks record the month of the top visible
 * day and whether the list is following it. displayedMonth exposes that month only while following
 * and while month dividers are shown. Both fields are Compose state, so readers recompose when
 * either changes.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.time.LocalDate
import java.time.YearMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class EpgDisplayedMonthState {
    private var topVisibleMonth by mutableStateOf<YearMonth?>(null)
    private var isFollowingTopVisibleDay by mutableStateOf(true)

    /**
     * Returns null until onTopVisibleDayChanged has run. It also returns null from
     * onScrollToDayStarted until onScrolledAwayFromDay, even if the top day changes meanwhile.
     */
    fun displayedMonth(showMonthDividers: Boolean): YearMonth? =
        topVisibleMonth.takeIf { isFollowingTopVisibleDay && showMonthDividers }

    fun onScrollToDayStarted() {
        isFollowingTopVisibleDay = false
    }

    fun onScrolledAwayFromDay() {
        isFollowingTopVisibleDay = true
    }

    fun onTopVisibleDayChanged(day: LocalDate) {
        topVisibleMonth = YearMonth.from(day)
    }
}

@Composable
internal fun rememberEpgDisplayedMonthState(): EpgDisplayedMonthState = remember {
    EpgDisplayedMonthState()
}
