package rbak.dtv.foundation.android.screens.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Remembers the focus state of the show detail screen, saved as a comma-separated string of
 * the current state, the last focused state, the episode index and the season index.
 */

@Composable
fun rememberShowFocusStateMachine(
    lastSeasonIndex: Int,
    firstEpisodeForLatestSeasonIndex: Int
): ShowFocusStateMachine {
    // Restore expects exactly the four comma-separated fields that save writes. Fewer fields throw
    // when data[3] is read. No key or integer contains a comma, so the split is unambiguous.
    val stateMachineSaver = object : Saver<ShowFocusStateMachine, String> {
        override fun restore(value: String): ShowFocusStateMachine? {
            val data = value.split(",")
            val state: String = data[0]
            val lastFocusedState = data[1]

            /** A missing index is stored as NO_VALUE and falls back to the defaults below. **/
            val episodeIndex = if (data[2] == NO_VALUE) null else data[2].toIntOrNull()

            // A non-numeric index also becomes null through toIntOrNull and takes the default.
            val seasonIndex = if (data[3] == NO_VALUE) null else data[3].toIntOrNull()
            // The machine is built from the current parameters, then currentState is overwritten
            // from the saved string.
            val stateMachine = ShowFocusStateMachine(
                lastSeasonIndex,
                firstEpisodeForLatestSeasonIndex
            )
            // Only episode or season focus can be rebuilt as the previous focus. Any other key
            // gives null, and the branches below substitute an episode focus at the saved or
            // default indexes. An unknown key in either field makes fromString throw instead of
            // falling back.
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

                ShowFocusStateString.FocusedOtherRail -> ShowFocusState.FocusedOther(
                    lastFocusedState = focusState
                        ?: ShowFocusState.FocusedEpisode(
                            episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                            seasonIndex ?: lastSeasonIndex
                        )
                )

                ShowFocusStateString.MenuOpen -> ShowFocusState.MenuOpen(
                    lastFocusedState = focusState
                        ?: ShowFocusState.FocusedOther(
                            ShowFocusState.FocusedEpisode(
                                episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                                seasonIndex = seasonIndex ?: lastSeasonIndex
                            )
                        )
                )

                ShowFocusStateString.FocusedHeader -> {
                    ShowFocusState.FocusedHeader(
                        episodeIndex = episodeIndex ?: firstEpisodeForLatestSeasonIndex,
                        seasonIndex = seasonIndex ?: lastSeasonIndex,
                    )
                }

                // NoValue ignores any saved indexes and starts on the header at the latest
                // season's first episode.
                ShowFocusStateString.NoValue -> {
                    ShowFocusState.FocusedHeader(
                        seasonIndex = lastSeasonIndex,
                        episodeIndex = firstEpisodeForLatestSeasonIndex,
                    )
                }
            }
            return stateMachine

        }

        override fun SaverScope.save(value: ShowFocusStateMachine): String {
            val currentState = value.currentState
            val shouldSaveState = currentState.stateToString()

            val stateString = shouldSaveState.toSaveString()
            // The last three fields hold the previous focus kind and its indexes, so restore can
            // rebuild the nested state.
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
                    // Only an episode is kept as the previous focus here. Anything else is saved
                    // as all NO_VALUE and restores as FocusedOther over the default episode.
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
                    // Episode or season focus survives a save. Any other previous focus restores
                    // as FocusedOther over the default episode, not as the original focus.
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
                    // The header has no previous focus, so only its indexes are kept. For example,
                    // the header at episode 4 of season 2 saves "FocusedHeader,NoValue,4,2".
                    Triple(
                        NO_VALUE,
                        state.episodeIndex.toString(),
                        state.seasonIndex.toString()
                    )
                }
            }

            // For example, FocusedOther over episode 3 of season 1 becomes
            // "FocusedOtherRail,FocusedEpisode,3,1".
            return "$stateString${","}${extraData.first}${","}${extraData.second}${","}${extraData.third}"
        }
    }
    // The saver runs only on save and restore. A first composition builds a fresh machine from the
    // parameters.
    return rememberSaveable(saver = stateMachineSaver) {
        ShowFocusStateMachine(
            lastSeasonIndex,
            firstEpisodeForLatestSeasonIndex
        )
    }
}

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
 * This must equal ShowFocusStateString.NoValue.value. Restore compares the index fields against it
 * and parses the kind fields through fromString.
 */
private const val NO_VALUE = "NoValue"
private const val FOCUSED_EPISODE = "FocusedEpisode"
private const val FOCUSED_SEASON = "FocusedSeason"
private const val FOCUSED_OTHER_RAIL = "FocusedOtherRail"
private const val MENU_OPEN = "MenuOpen"
private const val FOCUSED_HEADER = "FocusedHeader"
