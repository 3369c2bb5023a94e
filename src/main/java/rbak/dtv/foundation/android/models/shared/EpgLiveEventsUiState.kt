/*
 * Immutable state for the live-events schedule: days in a persistent list, plus an optional date
 * filter, a selected date in epoch-style milliseconds and a scroll target, all null or empty by
 * default.
 */
package rbak.dtv.foundation.android.models.shared

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay

data class EpgLiveEventsUiState(
    val days: PersistentList<EpgEventStopDay> = persistentListOf(),
    val dateFilter: EpgLiveEventsDateFilterState? = null,
    val selectedDateMillis: Long? = null,
    val scrollToDayIndex: Int? = null,
    val scrollToDayVersion: Int = 0,
)
