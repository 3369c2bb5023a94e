/*
 * Turns the repository's live events into day-grouped screen state with a date filter, keeping the
 * chosen date and focused row in SavedStateHandle so they survive process recreation. liveEvents
 * re-filters past events on a one-minute tick. uiState then joins those events with the selected
 * date and a selection counter, both written by setSelectedDate. Both flows keep running for five
 * seconds after the last collector leaves.
 */
package rbak.dtv.foundation.android.screens.epg

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import rbak.dtv.foundation.android.extensions.utcZoneId
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsDateFilterState
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsUiState
import rbak.dtv.foundation.android.screens.epg.common.availableEventMonths
import rbak.dtv.foundation.android.screens.epg.common.groupedByEventDay
import rbak.dtv.foundation.android.screens.epg.common.indexForDateOrNext
import rbak.dtv.foundation.android.screens.epg.common.monthLabel
import rbak.dtv.foundation.android.screens.epg.common.withoutPastEvents
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository

@HiltViewModel
class EpgLiveEventsViewModel @Inject constructor(
    epgRepository: EpgRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    // Emits immediately and then periodically so past events get filtered out over time
    private val ageOutTick = flow {
        // The loop ends only when the collecting coroutine is cancelled, which happens once
        // liveEvents stops sharing.
        while (true) {
            emit(Unit)
            delay(PAST_EVENT_AGE_OUT_TICK_MILLIS)
        }
    }

    /**
     * A null repository value becomes an empty list, and the tick's value is ignored; each tick
     * only forces withoutPastEvents to run again.
     */
    val liveEvents = combine(
        epgRepository.liveEvents,
        ageOutTick,
    ) { events, _ ->
        events?.withoutPastEvents()?.toImmutableList() ?: persistentListOf()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), persistentListOf())

    private val selectedDateMillis = savedStateHandle.getStateFlow<Long?>(KEY_SELECTED_DATE_MILLIS, null)
    /**
     * Starts at 0 when nothing is saved and is increased by each setSelectedDate call.
     */
    private val selectedDateVersion = savedStateHandle.getStateFlow(KEY_SELECTED_DATE_VERSION, 0)

    val uiState = combine(
        liveEvents,
        selectedDateMillis,
        selectedDateVersion,
    ) { events, selectedDateMillis, dateSelectionVersion ->
        val days = events.groupedByEventDay().toPersistentList()

        // With no event days there is no range for the filter, so only the selection fields are
        // set.
        if (days.isEmpty()) {
            EpgLiveEventsUiState(
                selectedDateMillis = selectedDateMillis,
                scrollToDayVersion = dateSelectionVersion,
            )
        } else {
            val firstEventDay = days.first().date
            // Millis are read as a UTC calendar date, so 0 becomes 1970-01-01.
            val selectedDate = selectedDateMillis?.let {
                Instant.ofEpochMilli(it).atZone(utcZoneId).toLocalDate()
            }
            val selectableMonths = events.availableEventMonths()
            val lastEventDay = days.last().date
            // The picker opens on the selected date's month, or on the first event's month when no
            // date is chosen; nothing clamps the selected date to the event range.
            val initialVisibleMonth = YearMonth.from(selectedDate ?: firstEventDay)

            EpgLiveEventsUiState(
                days = days,
                dateFilter = EpgLiveEventsDateFilterState(
                    minDate = firstEventDay,
                    maxDate = lastEventDay,
                    availableMonths = selectableMonths,
                    monthLabel = monthLabel(initialVisibleMonth, selectableMonths),
                ),
                selectedDateMillis = selectedDateMillis,
                scrollToDayIndex = selectedDate?.let { indexForDateOrNext(days, it) },
                scrollToDayVersion = dateSelectionVersion,
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        EpgLiveEventsUiState(),
    )

    val focusedIndex = savedStateHandle.getStateFlow(KEY_FOCUSED_INDEX, 0)

    fun setFocusedIndex(index: Int) {
        savedStateHandle[KEY_FOCUSED_INDEX] = index
    }

    fun setSelectedDate(selectedDateMillis: Long) {
        savedStateHandle[KEY_SELECTED_DATE_MILLIS] = selectedDateMillis
        // Increasing the counter even when the date is unchanged gives each selection a new
        // scrollToDayVersion, so picking the same day twice can still trigger a scroll.
        savedStateHandle[KEY_SELECTED_DATE_VERSION] = selectedDateVersion.value + 1
    }

    private companion object {
        const val KEY_FOCUSED_INDEX = "epg_live_events_focused_index"
        const val KEY_SELECTED_DATE_MILLIS = "epg_live_events_selected_date_millis"
        const val KEY_SELECTED_DATE_VERSION = "epg_live_events_selected_date_version"
        /**
         * An event can stay listed for up to about a minute after withoutPastEvents would first
         * drop it.
         */
        const val PAST_EVENT_AGE_OUT_TICK_MILLIS = 60_000L
    }
}
