/*
 * Builds a TV season rail: a column of season buttons above an episode list, both driven by one
 * shared focus state machine. The selected season index and the episode scroll target are kept in
 * saveable state, and both start at the last season. Selecting a season updates both values, while
 * focusing a season only records it on the focus machine. Two effects turn nav menu changes and
 * header visibility changes into focus machine events.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.common.CommonSeasonsButtonView
import rbak.dtv.foundation.android.common.CommonSeasonsEpisodesView
import rbak.dtv.foundation.android.common.EpisodeViewParams
import rbak.dtv.foundation.android.common.SeasonsEpisodesState
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.rows.Episode
import rbak.dtv.foundation.android.rows.getEpisodeIndexForFirstEpisodeInSeason
import rbak.dtv.foundation.android.rows.getItemToScrollTo
import rbak.dtv.foundation.android.screens.detail.ShowFocusEvent
import rbak.dtv.foundation.android.screens.detail.ShowFocusState
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import rbak.dtv.foundation.android.screens.detail.rememberShowFocusStateMachine
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import kotlinx.collections.immutable.PersistentList
import unnamed.BadgeSet
import unnamed.ProductModel
import unnamed.toBadgeSet

@Composable
@Suppress("LongParameterList")
fun TvSeasonRailView(
    modifier: Modifier,
    episodes: BadgeSet<Episode>,
    seasons: PersistentList<String>,
    isHeaderVisible: Boolean,
    episodeContent: () -> Unit,
    episodeRow: (String, String?, String?) -> Unit,
    onEpisodeClick: (String) -> Unit,
    itemContent: () -> Unit,
    onSeasonChanged: (Int) -> Unit,
    episodeList: BadgeSet<String>,
    onEpisodeFocused: (ProductModel) -> Unit,
    isLoading: Boolean = false
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val appState = LocalAppState.current
        // With four seasons this is 3. With no seasons it is -1, and that value is passed on
        // unchanged to the helper, the focus machine and the saved season index.
        val lastIndex = seasons.size - 1
        val lastEpisodeIndex = getEpisodeIndexForFirstEpisodeInSeason(lastIndex, episodes)
        // Holds the header visibility last reported to the focus machine, so the header effect
        // below can tell a real change from a restart.
        val lastKnownIsHeaderVisible = rememberSaveable { mutableStateOf(isHeaderVisible) }
        val focusStateMachine = rememberShowFocusStateMachine(lastIndex, lastEpisodeIndex)
        val seasonIndexState = rememberSaveable { mutableIntStateOf(lastIndex) }

        // Both lists are remembered without keys, so they keep the sizes the seasons and episodes
        // had at first composition.
        val seasonFocusRequesters = remember { List(seasons.size) { FocusRequester() }.toBadgeSet() }
        val episodeFocusRequesters = remember { List(episodes.size) { FocusRequester() }.toBadgeSet() }

        // Restarts each time the nav menu state changes. Nothing is sent while the header is
        // visible or while focus is on something other than the rail.
        LaunchedEffect(appState.navMenuState) {
            if (isHeaderVisible || focusStateMachine.currentState is ShowFocusState.FocusedOther) {
                return@LaunchedEffect
            }

            when (appState.navMenuState) {
                is NavMenuState.OpenedVisible -> {
                    // Only OpenedVisible counts as opened; every other nav menu state sends
                    // NavMenuClosed.
                    focusStateMachine.onEvent(
                        ShowFocusEvent.NavMenuOpened,
                    )
                }

                else -> {
                    if (focusStateMachine.currentState is ShowFocusState.FocusedOther) {
                        return@LaunchedEffect
                    }

                    focusStateMachine.onEvent(
                        ShowFocusEvent.NavMenuClosed,
                    )
                }
            }
        }

        LaunchedEffect(isHeaderVisible) {
            // On first composition the stored value equals the parameter, so no event fires.
            // Later, only a real change fires one: going from false to true sends HeaderShown, and
            // the stored value is then updated to match.
            if (isHeaderVisible != lastKnownIsHeaderVisible.value) {
                focusStateMachine.onEvent(
                    if (isHeaderVisible) ShowFocusEvent.HeaderShown else ShowFocusEvent.HeaderHidden,
                )
                lastKnownIsHeaderVisible.value = isHeaderVisible
            }
        }

        // The initializer runs once, or is restored from saved state. Later scroll targets come
        // from the selection callback or from the episode view's scroll callback.
        val scrollTargetState: MutableState<Int?> =
            rememberSaveable {
                mutableStateOf(
                    getItemToScrollTo(
                        episodes,
                        seasonIndexState.intValue,
                        focusStateMachine.currentlyFocusedSeasonIndex
                    )
                )
            }

        val params = remember(episodes, episodeRow, onEpisodeClick) {
            EpisodeViewParams(
                episodes,
                episodeRow,
                onEpisodeClick
            )
        }

        // Keyed on the season index and the scroll target, so the episode view gets a new state
        // object whenever either value changes. The last callback writes the season index only
        // when it differs.
        val seasonAndEpisodeState =
            remember(seasonIndexState.intValue, scrollTargetState.value, onSeasonChanged) {
                SeasonsEpisodesState(
                    seasonIndexState.intValue,
                    scrollTargetState.value,
                    onSeasonChanged,
                    { },
                    { scrollTargetState.value = it },
                    { if (seasonIndexState.intValue != it) seasonIndexState.intValue = it }
                )
            }

        // Keyed on isHeaderVisible so the lambda never checks a stale header flag.
        val setSeasonIndexFocused = remember(isHeaderVisible, focusStateMachine) {
            { index: Int ->
                if (!shouldIgnoreSeasonFocused(isHeaderVisible, focusStateMachine, index)) {
                    focusStateMachine.seasonIndexToFocusOn = index
                }
            }
        }

        val setSeasonIndexOnSelected =
            remember(isHeaderVisible, seasonIndexState, scrollTargetState, episodes, focusStateMachine) {
                { index: Int ->
                    if (!shouldIgnoreSeasonSelection(isHeaderVisible, seasonIndexState.intValue, index)) {
                        // The index is stored first, then the scroll target is recomputed for that
                        // new season and the season the machine currently has focused.
                        seasonIndexState.intValue = index
                        scrollTargetState.value = getItemToScrollTo(
                            episodes,
                            index,
                            focusStateMachine.currentlyFocusedSeasonIndex
                        )
                    }
                }
            }

        // The buttons get the selected index plus the focus and selection callbacks, and share the
        // focus machine with the episode view below.
        CommonSeasonsButtonView(
            modifier,
            isHeaderVisible,
            seasons,
            episodes,
            seasonIndexState.intValue,
            setSeasonIndexFocused,
            setSeasonIndexOnSelected,
            itemContent,
            seasonFocusRequesters,
            focusStateMachine,
            episodeContent
        )

        CommonSeasonsEpisodesView(
            modifier,
            params,
            seasonAndEpisodeState,
            focusStateMachine,
            episodeFocusRequesters,
            episodeList,
            onEpisodeFocused,
            isLoading,
            isHeaderVisible
        )
    }
}

/**
 * Returns true, meaning ignore, when the header is visible, when the machine is not in
 * FocusedSeason, or when the index is already the focused season. For example, in FocusedSeason
 * with index 2, index 2 is ignored and index 1 is accepted.
 */
fun shouldIgnoreSeasonFocused(
    isHeaderVisible: Boolean,
    focusStateMachine: ShowFocusStateMachine,
    seasonIndex: Int
): Boolean {
    val currentState = focusStateMachine.currentState
    return isHeaderVisible ||
        currentState !is ShowFocusState.FocusedSeason ||
        seasonIndex == currentState.seasonIndex
}

/**
 * Ignores every selection while the header is visible, and ignores re-selecting the current
 * season. With season 3 selected, choosing 3 changes nothing, while choosing 1 is accepted.
 */
private fun shouldIgnoreSeasonSelection(
    isHeaderVisible: Boolean,
    selectedSeasonIndex: Int,
    seasonIndex: Int
): Boolean = isHeaderVisible || selectedSeasonIndex == seasonIndex
