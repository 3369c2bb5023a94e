/*
 * Drives focus restoration on the show detail screen. ShowFocusStateMachine wraps an immutable
 * ShowFocusState and forwards each ShowFocusEvent to it. It then updates Compose snapshot fields
 * that record the last focused season and episode, the indices the UI should refocus, and whether
 * the nav menu may open. Because onEvent applies the transition before its side effects, the
 * NavMenuOpened branch reads the MenuOpen state that was just created.
 * rememberShowFocusStateMachine keeps the machine across recreation with a Saver that flattens the
 * focus state into four comma-separated fields and rebuilds it, falling back to the latest season
 * and its first episode where a field is missing.
 */
package rbak.dtv.foundation.android.screens.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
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
    /**
     * Remembers where focus was inside the season and episode lists. NavMenuClosed copies these
     * into the focus targets, and OtherFocused clears both.
     */
    private var lastFocusedSeasonIndex by mutableStateOf<Int?>(null)
    private var lastFocusedEpisodeIndex by mutableStateOf<Int?>(null)

    /**
     * Starts on the header with the latest season and its first episode, e.g.
     * FocusedHeader(seasonIndex = 2, episodeIndex = 0) for constructor arguments 2 and 0. Backed
     * by Compose state, so composables reading currentState recompose on each transition.
     */
    private var _currentState by mutableStateOf<ShowFocusState>(
        ShowFocusState.FocusedHeader(
            indexOfLatestSeason,
            firstEpisodeForLatestSeasonIndex
        )
    )
    /**
     * Publicly settable so the Saver's restore can install a rebuilt state without replaying
     * events.
     */
    var currentState: ShowFocusState
        get() = _currentState
        set(value) { _currentState = value }

    /**
     * Starts at the latest season index. onEvent never writes it, so it changes only through its
     * setter.
     */
    private var _currentlyFocusedSeasonIndex: Int? by mutableStateOf(indexOfLatestSeason)
    var currentlyFocusedSeasonIndex: Int?
        get() = _currentlyFocusedSeasonIndex
        set(value) { _currentlyFocusedSeasonIndex = value }

    /**
     * Episode the UI should move focus to. It is set from the last focused episode when the menu
     * closes or the header hides, and cleared to null by episode, other and header-shown events.
     */
    private var _episodeIndexToFocusOn: Int? by mutableStateOf(null)
    var episodeIndexToFocusOn: Int?
        get() = _episodeIndexToFocusOn
        set(value) { _episodeIndexToFocusOn = value }

    /**
     * Season counterpart of episodeIndexToFocusOn. It is filled only on NavMenuClosed and cleared
     * by season, episode, other and header-shown events.
     */
    private var _seasonIndexToFocusOn: Int? by mutableStateOf(null)
    var seasonIndexToFocusOn: Int?
        get() = _seasonIndexToFocusOn
        set(value) { _seasonIndexToFocusOn = value }

    /**
     * True at start. onEvent sets it false when a season or episode other than index 0 gains
     * focus, and setMenuOpened sets it false while the menu is open.
     */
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
        // The transition runs first so the branches below see the new state. For NavMenuOpened
        // from FocusedEpisode(3, 1), currentState is already MenuOpen(FocusedEpisode(3, 1)).
        this.currentState = this.currentState.onEvent(event)

        when (event) {
            is ShowFocusEvent.SeasonFocused -> {
                // Recording the season and dropping any pending season target means a restore
                // request is consumed once the user lands on a season.
                lastFocusedSeasonIndex = event.seasonIndex
                seasonIndexToFocusOn = null
                // Determines whether nav drawer is openable only when season index is 0.
                _canOpenMenu = event.seasonIndex == 0
            }
            is ShowFocusEvent.EpisodeFocused -> {
                // Example: focusing episode 2 stores 2, clears both targets and disables menu
                // opening, while focusing episode 0 enables it.
                lastFocusedEpisodeIndex = event.episodeIndex
                seasonIndexToFocusOn = null
                episodeIndexToFocusOn = null
                // Determines whether nav drawer is openable only when episode index is 0.
                _canOpenMenu = event.episodeIndex == 0
            }
            is ShowFocusEvent.NavMenuClosed -> {
                // Restores focus after the menu closes: with last episode 3 and last season null,
                // the UI is asked to focus episode 3 and no season. Both may be null, e.g. after
                // OtherFocused, leaving no target.
                episodeIndexToFocusOn = lastFocusedEpisodeIndex
                seasonIndexToFocusOn = lastFocusedSeasonIndex
                _canOpenMenu = true
            }
            is ShowFocusEvent.NavMenuOpened -> {
                (currentState as? ShowFocusState.MenuOpen)?.let { currentState ->
                    when (val previousState = currentState.lastFocusedState) {
                        is ShowFocusState.FocusedEpisode -> {
                            // Only the list that held focus keeps an index, so a later
                            // NavMenuClosed targets either the episode or the season, not both.
                            lastFocusedEpisodeIndex = previousState.episodeIndex
                            lastFocusedSeasonIndex = null
                        }
                        is ShowFocusState.FocusedSeason -> {
                            lastFocusedSeasonIndex = previousState.seasonIndex
                            lastFocusedEpisodeIndex = null
                        }
                        else -> { /* Do nothing. */ }
                    }
                }
                // Reached whether or not the cast above matched. From FocusedHeader the state does
                // not become MenuOpen, so the last indices are left as they were.
                _canOpenMenu = true
            }
            is ShowFocusEvent.OtherFocused -> {
                // Focus left the lists, so every target and remembered index is dropped. A later
                // MenuOpen(FocusedOther) records nothing, and closing the menu then yields null
                // targets.
                seasonIndexToFocusOn = null
                episodeIndexToFocusOn = null
                lastFocusedSeasonIndex = null
                lastFocusedEpisodeIndex = null
            }
            is ShowFocusEvent.HeaderShown -> {
                // The header takes focus, so pending list targets are discarded.
                episodeIndexToFocusOn = null
                seasonIndexToFocusOn = null
            }
            is ShowFocusEvent.HeaderHidden -> {
                // Only the episode target is restored here. A null last episode leaves
                // episodeIndexToFocusOn unchanged, and the season target is untouched.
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

/**
 * Remembers the focus state of the show detail screen, saved as a comma-separated string of
 * the current state, the last focused state, the episode index and the season index.
 */

@Composable
fun rememberShowFocusStateMachine(
    lastSeasonIndex: Int,
    firstEpisodeForLatestSeasonIndex: Int
): ShowFocusStateMachine {
    // Saves as four comma-separated fields: current state, the state focus returns to, episode
    // index and season index. FocusedOther(FocusedEpisode(2, 0)) becomes the FocusedOtherRail save
    // string, the FocusedEpisode save string, 2 and 0.
    val stateMachineSaver = object : Saver<ShowFocusStateMachine, String> {
        override fun restore(value: String): ShowFocusStateMachine? {
            // Expects the four fields that save writes; a string with fewer fields makes the
            // indexing below throw.
            val data = value.split(",")
            val state: String = data[0]
            val lastFocusedState = data[1]

            /** A missing index is stored as NO_VALUE and falls back to the defaults below. **/
            val episodeIndex = if (data[2] == NO_VALUE) null else data[2].toIntOrNull()

            // A non-numeric field also yields null through toIntOrNull, so both NO_VALUE and bad
            // text fall back to the constructor defaults.
            val seasonIndex = if (data[3] == NO_VALUE) null else data[3].toIntOrNull()
            // A fresh machine means the last focused indices, targets and canOpenMenu restart at
            // their initial values; only currentState is restored.
            val stateMachine = ShowFocusStateMachine(
                lastSeasonIndex,
                firstEpisodeForLatestSeasonIndex
            )
            // Rebuilds the state that FocusedOther or MenuOpen returns to. Only an episode or
            // season can be nested here; every other tag gives null and triggers the fallbacks
            // below.
            val focusState = ShowFocusStateString.fromString(lastFocusedState).let {
                when (it) {
                    ShowFocusStateString.FocusedEpisode ->
                        ShowFocusState.FocusedEpisode(
                            episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                            seasonIndex = seasonIndex ?: lastSeasonIndex
                        )

                    ShowFocusStateString.FocusedSeason ->
                        ShowFocusState.FocusedSeason(
                            seasonIndex = seasonIndex ?: lastSeasonIndex,
                            episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex
                        )

                    ShowFocusStateString.FocusedHeader,
                    ShowFocusStateString.FocusedOtherRail,
                    ShowFocusStateString.NoValue,
                    ShowFocusStateString.MenuOpen -> null
                }

            }
            stateMachine.currentState = when (ShowFocusStateString.fromString(state)) {

                ShowFocusStateString.FocusedEpisode -> ShowFocusState.FocusedEpisode(
                    episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                    seasonIndex = seasonIndex ?: lastSeasonIndex
                )

                ShowFocusStateString.FocusedSeason -> ShowFocusState.FocusedSeason(
                    seasonIndex = seasonIndex ?: lastSeasonIndex,
                    episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex
                )

                // With no nested state saved, e.g. FocusedOther wrapping a season, focus returns
                // to the default episode instead.
                ShowFocusStateString.FocusedOtherRail -> ShowFocusState.FocusedOther(
                    lastFocusedState = focusState
                        ?: ShowFocusState.FocusedEpisode(
                            episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                            seasonIndex ?: lastSeasonIndex
                        )
                )

                // save writes NO_VALUE indices when the menu wraps FocusedOther, so
                // MenuOpen(FocusedOther(FocusedEpisode(4, 1))) is restored with an episode built
                // from the defaults, not 4 and 1.
                ShowFocusStateString.MenuOpen -> ShowFocusState.MenuOpen(
                    lastFocusedState = focusState
                        ?: ShowFocusState.FocusedOther(
                            ShowFocusState.FocusedEpisode(
                                episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                                seasonIndex = seasonIndex ?: lastSeasonIndex
                            )
                        )
                )

                // save writes header indices with a NO_VALUE second field, so FocusedHeader(2, 0)
                // is saved with episode 0 and season 2 and restored to the same values.
                ShowFocusStateString.FocusedHeader -> {
                    ShowFocusState.FocusedHeader(
                        episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                        seasonIndex = seasonIndex ?: lastSeasonIndex,
                    )
                }

                // A NoValue state tag falls back to the initial header and ignores any saved
                // indices.
                ShowFocusStateString.NoValue -> {
                    ShowFocusState.FocusedHeader(
                        seasonIndex = lastSeasonIndex,
                        episodeIndex = firstEpisodeForLatestSeasonIndex,
                    )
                }
            }
            return stateMachine

        }

        // Fields are joined without escaping; the indices are Int strings, so they never contain a
        // comma.
        override fun SaverScope.save(value: ShowFocusStateMachine): String {
            val currentState = value.currentState
            val shouldSaveState = currentState.stateToString()

            val stateString = shouldSaveState.toSaveString()
            val extraData: Triple<String, String, String> = when (val state = currentState) {
                is ShowFocusState.FocusedEpisode -> Triple(
                    ShowFocusStateString.FocusedEpisode.toSaveString(),
                    state.episodeIndex.toString(),
                    state.seasonIndex.toString()
                )

                is ShowFocusState.FocusedSeason -> Triple(
                    ShowFocusStateString.FocusedSeason.toSaveString(),
                    state.episodeIndex.toString(),
                    state.seasonIndex.toString()
                )

                is ShowFocusState.FocusedOther -> {
                    val lastFocusedState = state.lastFocusedState
                    if (lastFocusedState is ShowFocusState.FocusedEpisode) {
                        Triple(
                            ShowFocusStateString.FocusedEpisode.toSaveString(),
                            lastFocusedState.episodeIndex.toString(),
                            lastFocusedState.seasonIndex.toString()
                        )
                    } else {
                        Triple(
                            NO_VALUE,
                            NO_VALUE,
                            NO_VALUE
                        )
                    }
                }

                is ShowFocusState.MenuOpen -> {
                    // Only a directly wrapped episode or season keeps its indices; a wrapped
                    // FocusedOther or header is written as three NO_VALUE fields.
                    when (val focusState = state.lastFocusedState) {
                        is ShowFocusState.FocusedEpisode -> {
                            Triple(
                                ShowFocusStateString.FocusedEpisode.toSaveString(),
                                focusState.episodeIndex.toString(),
                                focusState.seasonIndex.toString()
                            )

                        }

                        is ShowFocusState.FocusedSeason -> {
                            Triple(
                                ShowFocusStateString.FocusedSeason.toSaveString(),
                                focusState.episodeIndex.toString(),
                                focusState.seasonIndex.toString()
                            )
                        }

                        else -> {
                            Triple(
                                NO_VALUE,
                                NO_VALUE,
                                NO_VALUE
                            )
                        }
                    }
                }

                is ShowFocusState.FocusedHeader -> {
                    // The second field is NO_VALUE because the header wraps no earlier state, and
                    // restore's header branch reads only the indices.
                    Triple(
                        NO_VALUE,
                        state.episodeIndex.toString(),
                        state.seasonIndex.toString()
                    )
                }
            }

            return "$stateString${","}${extraData.first}${","}${extraData.second}${","}${extraData.third}"
        }
    }
    // The block runs only when nothing is saved; after recreation, the Saver's restore supplies
    // the machine.
    return rememberSaveable(saver = stateMachineSaver) {
        ShowFocusStateMachine(
            lastSeasonIndex,
            firstEpisodeForLatestSeasonIndex
        )
    }
}

/**
 * Maps each state subtype to the tag that save writes first; the when is exhaustive over the
 * sealed class.
 */
private fun ShowFocusState.stateToString(): ShowFocusStateString {
    return when (this) {
        is ShowFocusState.FocusedEpisode -> ShowFocusStateString.FocusedEpisode
        is ShowFocusState.FocusedSeason -> ShowFocusStateString.FocusedSeason
        is ShowFocusState.FocusedOther -> ShowFocusStateString.FocusedOtherRail
        is ShowFocusState.MenuOpen -> ShowFocusStateString.MenuOpen
        is ShowFocusState.FocusedHeader -> ShowFocusStateString.FocusedHeader
    }
}
/**
 * Placeholder written for an absent field; restore compares the index fields against it to yield
 * null.
 */
private const val NO_VALUE = "NoValue"
private const val FOCUSED_EPISODE = "FocusedEpisode"
private const val FOCUSED_SEASON = "FocusedSeason"
private const val FOCUSED_OTHER_RAIL = "FocusedOtherRail"
private const val MENU_OPEN = "MenuOpen"
private const val FOCUSED_HEADER = "FocusedHeader"
