/*
 * Builds a season rail by flattening every season's items into one sequential episode list and
 * passing it, with the season titles, to a TV or a mobile rail view depending on device type. The
 * helpers convert between positions in that flat list and zero-based season indices, using the
 * one-based seasonNumber stored in each Episode.
 */
package rbak.dtv.foundation.android.rows

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.views.mobile.MobileSeasonRailView
import rbak.dtv.foundation.android.views.tv.TvSeasonRailView
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.Rail
import unnamed.ProductModel
import unnamed.Season
import unnamed.SeasonModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

@Composable
fun SeasonRailView(
    rail: Rail,
    isSelected: Boolean,
    seasonContent: (String, String?, String?) -> Unit,
    onSeasonSelected: (String) -> Unit,
    onFocusChange: () -> Unit,
    onEpisodeSelected: (index: Int) -> Unit,
    onEpisodeFocusChange: () -> Unit,
    modifier: Modifier = Modifier,
    badges: ImmutableList<String>,
    onSeeAll: (ProductModel) -> Unit,
    showAll: Boolean = false,
) {
    val template = DeviceTypeKey.current
    // The cast throws ClassCastException when the rail content is not a Season.
    val seasonData = (rail.content as Season).models

    // Keyed on seasonData, so flattening reruns only when the season list changes, not on every
    // recomposition.
    val sequentialEpisodesFromAllSeasons = remember(seasonData) { getSequentialEpisodesFromAllSeasons(seasonData) }
    // One entry per season, in the same order as seasonData, so tab indices match season
    // numbers.
    val seasonTitles = remember(seasonData) { seasonData.map { it.title }.toPersistentList() }

    // DeviceType.TV gets the TV layout; every other device type falls through to the mobile one.
    when (template.deviceType) {
        DeviceType.TV -> TvSeasonRailView(
            modifier = modifier,
            episodes = sequentialEpisodesFromAllSeasons,
            seasons = seasonTitles,
            isHeaderVisible = isSelected,
            episodeContent = onEpisodeFocusChange,
            episodeRow = seasonContent,
            onEpisodeClick = onSeasonSelected,
            itemContent = onFocusChange,
            onSeasonChanged = onEpisodeSelected,
            episodeList = badges,
            onEpisodeFocused = onSeeAll,
            isLoading = showAll
        )

        else -> MobileSeasonRailView(
            modifier = modifier,
            allEpisodes = sequentialEpisodesFromAllSeasons,
            seasons = seasonTitles,
            episodeContent = seasonContent,
            onEpisodeClick = onSeasonSelected,
            seasonsList = badges,
            onSeasonChange = onSeeAll,
            showFocus = showAll
        )
    }
}

/**
 * focusedSeasonIndex only decides between null and a result; the result is the flat index of the
 * first episode in selectedSeasonIndex, or -1 if that season has no episodes.
 */
fun getItemToScrollTo(
    sequentialEpisodesFromAllSeasons: ImmutableList<Episode>,
    selectedSeasonIndex: Int,
    focusedSeasonIndex: Int?
): Int? {
    return focusedSeasonIndex?.let {
        getEpisodeIndexForFirstEpisodeInSeason(
            selectedSeasonIndex,
            sequentialEpisodesFromAllSeasons
        )
    }
}
/**
 * episodeIndex restarts at 0 for each season, and a season with null items adds nothing but still
 * uses up a number: seasons A (2 items), B (null), C (1 item) give A ep 0, A ep 1, then season 3
 * ep 0.
 */
fun getSequentialEpisodesFromAllSeasons(seasonData: ImmutableList<SeasonModel>): ImmutableList<Episode> {
    val episodeList = mutableListOf<Episode>()

    seasonData.forEachIndexed { seasonIndex, seasonEntry ->
        val seasonNumber = seasonIndex + 1 // season numbers start from 1, so use seasonIndex + 1
        val episodes = seasonEntry.items
            ?.mapIndexed { episodeIndex, productModel ->
                Episode(
                    seasonEntry.id,
                    seasonNumber,
                    episodeIndex,
                    productModel
                )
            } ?: emptyList()
        episodeList.addAll(episodes)
    }

    return episodeList.toImmutableList()
}
/**
 * Out-of-range positions give null; with the list above, position 2 holds season 3, so the result
 * is 2.
 */
fun getSeasonIndexFromEpisodeIndex(
    episodeIndex: Int,
    sequentialEpisodesFromAllSeasons: ImmutableList<Episode>,
): Int? {
    return sequentialEpisodesFromAllSeasons.getOrNull(episodeIndex)?.seasonNumber?.minus(1)
}

/**
 * With the list above, season index 1 (the empty season) gives -1, and index 2 gives 2.
 */
fun getEpisodeIndexForFirstEpisodeInSeason(
    seasonIndex: Int,
    sequentialEpisodesFromAllSeasons: ImmutableList<Episode>
): Int {
    // Find the first episode in the given season
    return sequentialEpisodesFromAllSeasons.indexOfFirst { episode ->
        episode.seasonNumber == seasonIndex + 1 // season numbers start from 1, so compare with seasonIndex + 1
    }
}
