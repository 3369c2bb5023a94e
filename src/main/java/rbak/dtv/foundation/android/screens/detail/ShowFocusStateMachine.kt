package rbak.dtv.foundation.android.screens.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State machine for the show details screen to manage navigation logic and restore focus to appropriate UI components.
 *
 * This machine tracks state transitions while respecting specific constraints:
 * - Restoring focus to the correct position if the user closes the menu after a relevant change in UI view takes place.
 *
 * @param indexOfLatestSeason The index of the latest available season.
 * @param firstEpisodeForLatestSeasonIndex The index of the first episode within the latest season.
 */
class ShowFocusStateMachine(
    indexOfLatestSeason: Int,
    firstEpisodeForLatestSeasonIndex: Int
) {
    private var lastFocusedSeasonIndex by mutableStateOf<Int?>(null)
    private var lastFocusedEpisodeIndex by mutableStateOf<Int?>(null)

    /**
     * Starts on the header showing the latest season's first episode, the same season
     * currentlyFocusedSeasonIndex starts on.
     */
    private var _currentState by mutableStateOf<ShowFocusState>(
        ShowFocusState.FocusedHeader(
            indexOfLatestSeason,
            firstEpisodeForLatestSeasonIndex
        )
    )
    var currentState: ShowFocusState
        get() = _currentState
        set(value) { _currentState = value }

    /**
     * onEvent does not change this value; only its setter moves it.
     */
    private var _currentlyFocusedSeasonIndex: Int? by mutableStateOf(indexOfLatestSeason)
    var currentlyFocusedSeasonIndex: Int?
        get() = _currentlyFocusedSeasonIndex
        set(value) { _currentlyFocusedSeasonIndex = value }

    private var _episodeIndexToFocusOn: Int? by mutableStateOf(null)
    var episodeIndexToFocusOn: Int?
        get() = _episodeIndexToFocusOn
        set(value) { _episodeIndexToFocusOn = value }

    private var _seasonIndexToFocusOn: Int? by mutableStateOf(null)
    var seasonIndexToFocusOn: Int?
        get() = _seasonIndexToFocusOn
        set(value) { _seasonIndexToFocusOn = value }

    private var _canOpenMenu: Boolean by mutableStateOf(true)
    val canOpenMenu: Boolean
        get() = _canOpenMenu

    /**
     * Routes an event to the current state's event handler, performs internal actions, and transitions to the resulting state.
     *
     * If [currentState]'s [ShowFocusState.onEvent] triggers a transition, it is applied.
     * Post-transition actions are then executed for respective event types.
     *
     * @param event The [ShowFocusEvent] to be handled.
     */
    fun onEvent(event: ShowFocusEvent) {
        // The transition runs before the side effects so the NavMenuOpened branch can read the
        // MenuOpen state just created.
        this.currentState = this.currentState.onEvent(event)

        when (event) {
            is ShowFocusEvent.SeasonFocused -> {
                // Remembered so that closing the menu can send focus back to this season.
                lastFocusedSeasonIndex = event.seasonIndex
                seasonIndexToFocusOn = null
                // Determines whether nav drawer is openable only when season index is 0.
                _canOpenMenu = event.seasonIndex == 0
            }
            is ShowFocusEvent.EpisodeFocused -> {
                lastFocusedEpisodeIndex = event.episodeIndex
                // A focus event means any pending restore request has been met, so the request is
                // cleared.
                seasonIndexToFocusOn = null
                episodeIndexToFocusOn = null
                // Determines whether nav drawer is openable only when episode index is 0.
                _canOpenMenu = event.episodeIndex == 0
            }
            is ShowFocusEvent.NavMenuClosed -> {
                // When the menu was opened from a list, NavMenuOpened left only that list's index
                // set, so only that list is asked to refocus.
                episodeIndexToFocusOn = lastFocusedEpisodeIndex
                seasonIndexToFocusOn = lastFocusedSeasonIndex
                _canOpenMenu = true
            }
            is ShowFocusEvent.NavMenuOpened -> {
                (currentState as? ShowFocusState.MenuOpen)?.let { currentState ->
                    when (val previousState = currentState.lastFocusedState) {
                        is ShowFocusState.FocusedEpisode -> {
                            // Clearing the season index makes closing the menu refocus only the
                            // episode.
                            lastFocusedEpisodeIndex = previousState.episodeIndex
                            lastFocusedSeasonIndex = null
                        }
                        is ShowFocusState.FocusedSeason -> {
                            // Clearing the episode index makes closing the menu refocus only the
                            // season.
                            lastFocusedSeasonIndex = previousState.seasonIndex
                            lastFocusedEpisodeIndex = null
                        }
                        else -> { /* Do nothing. */ }
                    }
                }
                // setMenuOpened turns this flag off, so the order in which the caller runs the two
                // decides the final value.
                _canOpenMenu = true
            }
            is ShowFocusEvent.OtherFocused -> {
                // Leaving both lists drops every pending and remembered index.
                seasonIndexToFocusOn = null
                episodeIndexToFocusOn = null
                lastFocusedSeasonIndex = null
                lastFocusedEpisodeIndex = null
            }
            is ShowFocusEvent.HeaderShown -> {
                // Pending focus requests are dropped while the header is shown.
                episodeIndexToFocusOn = null
                seasonIndexToFocusOn = null
            }
            is ShowFocusEvent.HeaderHidden -> {
                // Only the episode is restored when the header hides; without a recorded episode,
                // any existing request is kept.
                if(lastFocusedEpisodeIndex != null) {
                    episodeIndexToFocusOn = lastFocusedEpisodeIndex
                }

            }
        }
    }

    /**
     * Marks navigation menu as open.
     */
    fun setMenuOpened() {
        //once the menu opens, set canOpenMenu to false
        _canOpenMenu = false
    }
}
