package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.runtime.Composable
import java.time.LocalDate
import java.time.YearMonth
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsDateFilterState

/** Sample date selector content with fixed June and July 2026 dates. */
internal val epgLiveEventsDateSelectorSample: @Composable () -> Unit = {
    EpgLiveEventsDateSelector(
        EpgLiveEventsDateFilterState(
            LocalDate.of(2026, 6, 1),
            LocalDate.of(2026, 7, 15),
            listOf(YearMonth.of(2026, 6), YearMonth.of(2026, 7)),
            "June",
        ),
        null,
        {},
    )
}
