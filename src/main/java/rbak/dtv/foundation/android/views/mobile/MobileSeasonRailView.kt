/*
 * Shows a season selector above an episode rail and keeps both in step through saved state. Two
 * season indexes compete: selectedSeasonIndex is set when the user picks a season, and
 * scrolledSeasonIndex is derived from whichever episode the rail reports as scrolled into view.
 * Setting either one clears the other, so the buttons show scrolled, then selected, then the last
 * season. Picking a season also moves the rail through scrolledEpisodeRowDeltaPosition. Scrolling
 * reports back through scrolledEpisodeIndex, which a LaunchedEffect turns into a season.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import rbak.dtv.foundation.android.common.CommonSeasonsButtonView
import rbak.dtv.foundation.android.common.CommonSeasonsEpisodesView
import rbak.dtv.foundation.android.common.EpisodeViewParams
import rbak.dtv.foundation.android.common.SeasonsEpisodesState
import rbak.dtv.foundation.android.rows.getEpisodeIndexForFirstEpisodeInSeason
import rbak.dtv.foundation.android.rows.getSeasonIndexFromEpisodeIndex
import rbak.dtv.foundation.android.rows.Episode
import unnamed.ProductModel

@Composable
fun MobileSeasonRailView(
    modifier: Modifier,
    allEpisodes: ImmutableList<Episode>,
    seasons: PersistentList<String>,
    episodeContent: (String, String?, String?) -> Unit,
    onEpisodeClick: (String) -> Unit,
    seasonsList: ImmutableList<String>,
    onSeasonChange: (ProductModel) -> Unit,
    showFocus: Boolean = false,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Defaults to the last season, for example index 2 when there are three; an empty list
        // gives -1.
        val defaultSeason = seasons.lastIndex
        val episodePosition = getEpisodeIndexForFirstEpisodeInSeason(
            defaultSeason,
            allEpisodes
        )

        // Saved values survive configuration changes, so these initializers only run when nothing
        // was saved.
        var selectedSeasonIndex: Int? by rememberSaveable { mutableStateOf<Int?>(defaultSeason) }
        // Null means no episode has yet reported a different season, so the user's or the default
        // selection is shown.
        var scrolledSeasonIndex: Int? by rememberSaveable { mutableStateOf<Int?>(null) }
        var scrolledEpisodeIndex by rememberSaveable { mutableIntStateOf(episodePosition) }
        // Starts at the same position as episodePosition, because selectedSeasonIndex is still the
        // default season on first composition.
        var scrolledEpisodeRowDeltaPosition by rememberSaveable {
            mutableIntStateOf(
                getEpisodeIndexForFirstEpisodeInSeason(
                    selectedSeasonIndex ?: defaultSeason, allEpisodes
                )
            )
        }

        // Follow the season of the episode scrolled into view
        LaunchedEffect(scrolledEpisodeIndex) {
            // A null result is ignored, so the last season seen stays highlighted.
            val newSeasonIndex: Int? =
                getSeasonIndexFromEpisodeIndex(scrolledEpisodeIndex, allEpisodes)
            if (newSeasonIndex != scrolledSeasonIndex) {
                newSeasonIndex?.let {
                    // Clearing the selection lets the scrolled season take over in both the
                    // buttons and the rail state.
                    selectedSeasonIndex = null
                    scrolledSeasonIndex = it
                }
            }
        }

        // This is a local function so it can be passed as ::onSeasonSelect and still write this
        // composable's state.
        fun onSeasonSelect(seasonIndex: Int) {
            // Dropping the scrolled season lets the user's choice win in the buttons'
            // selectedIndex chain.
            scrolledSeasonIndex = null
            selectedSeasonIndex = seasonIndex
            selectedSeasonIndex?.let {
                scrolledEpisodeRowDeltaPosition = getEpisodeIndexForFirstEpisodeInSeason(
                    it, allEpisodes
                )
            }
        }

        // For example, if the scrolled season is 1 and the selection is null, button 1 is
        // highlighted.
        CommonSeasonsButtonView(
            modifier = modifier,
            seasons = seasons,
            selectedIndex = scrolledSeasonIndex ?: selectedSeasonIndex ?: defaultSeason,
            onIndexSelected = ::onSeasonSelect,
        )

        // The rail reports the scrolled episode index, row delta and season. The first callback
        // ignores its value. Reporting a season sets the selection without clearing
        // scrolledSeasonIndex.
        CommonSeasonsEpisodesView(
            modifier = modifier,
            params = EpisodeViewParams(
                allEpisodes = allEpisodes,
                onClickPlay = episodeContent,
                onClickDetails = onEpisodeClick,
            ),
            currentState = SeasonsEpisodesState(
                selectedSeasonIndex,
                scrolledEpisodeRowDeltaPosition,
                { _: Int -> },
                { episodeIndex: Int -> scrolledEpisodeIndex = episodeIndex },
                { delta: Int? ->
                    delta?.let {
                        // Null deltas are dropped, so the last known row position is kept.
                        scrolledEpisodeRowDeltaPosition = it
                    }
                },
                { seasonIndex: Int -> selectedSeasonIndex = seasonIndex },
            ),
            items = seasonsList,
            onItemSelected = onSeasonChange,
            isPinFocused = showFocus,
        )
    }
}
