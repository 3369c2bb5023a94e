package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.cards.shared.Horizontal16by9Card
import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.EpisodeViewParams
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.common.SeasonsEpisodesState
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.models.enums.PresentationType
import rbak.dtv.foundation.android.rows.Episode
import rbak.dtv.foundation.android.screens.detail.ShowFocusEvent
import rbak.dtv.foundation.android.screens.detail.ShowFocusState
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import timber.log.Timber
import unnamed.ItemList
import unnamed.ProductModel

/**
 * The TV row of a show's episodes, below the season buttons: scrolls to the episode the state
 * asks for, takes focus when the focus state machine asks an episode to be focused, and reports
 * each focused episode (and its season) back to the state and the machine.
 *
 * @param secondaryItems one focus requester per episode
 * @param items the ids of the favorited products
 * @param onItemSelected toggles an episode's favorite
 * @param isPinFocused whether favorites are enabled
 * @param testPinIn whether the page header is showing (no episode takes focus then)
 */
@Composable
fun TvSeasonEpisodesView(
    modifier: Modifier = Modifier,
    params: EpisodeViewParams,
    currentState: SeasonsEpisodesState,
    secondaryItems: ItemList<FocusRequester>,
    focusStateMachine: ShowFocusStateMachine,
    items: ItemList<String>,
    onItemSelected: (ProductModel) -> Unit,
    isPinFocused: Boolean = false,
    testPinIn: Boolean = false,
) {
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = currentState.itemToScrollTo ?: 0
    )

    // A newly selected season scrolls its first episode into view.
    LaunchedEffect(currentState.itemToScrollTo) {
        val itemToScrollTo = currentState.itemToScrollTo ?: return@LaunchedEffect
        if (itemToScrollTo >= 0 && listState.firstVisibleItemIndex != itemToScrollTo) {
            listState.animateScrollToItem(itemToScrollTo)
        }
    }

    // Focus is moved to the asked episode only while the header is hidden and the nav menu is
    // closed, as the season buttons do.
    LaunchedEffect(focusStateMachine.episodeIndexToFocusOn, focusStateMachine.currentState, testPinIn) {
        val episodeIndex = focusStateMachine.episodeIndexToFocusOn ?: return@LaunchedEffect
        if (testPinIn || focusStateMachine.currentState is ShowFocusState.MenuOpen) return@LaunchedEffect
        try {
            listState.scrollToItem(episodeIndex)
            secondaryItems.getOrNull(episodeIndex)?.requestFocus()
        } catch (error: IllegalStateException) {
            Timber.e("TvSeasonEpisodesView requestFocus error: $error")
        }
    }

    CommonLazyRowView(
        modifier = modifier,
        state = listState,
        itemsAndContent = ItemsAndContent(params.allEpisodes) { index, episode: Episode ->
            val model = episode.model
            Horizontal16by9Card(
                maxTitleWidth = index,
                startGuide = true,
                requester = secondaryItems.getOrNull(index),
                productModel = model,
                typeOfPresentation = PresentationType.EPISODE,
                onClick = {
                    val seasonIndex = episode.seasonNumber - 1
                    currentState.onItemFocused(index)
                    if (currentState.selectedSeasonIndex != seasonIndex) {
                        currentState.onSelectSeasonIndex(seasonIndex)
                    }
                    focusStateMachine.onEvent(ShowFocusEvent.EpisodeFocused(index, seasonIndex))
                },
                onItemAction = { productModel ->
                    productModel.onClick(
                        index,
                        onClickPlay = { _, id, playlistId ->
                            params.onClickPlay(id, episode.collectionId, playlistId)
                        },
                        onClickDetails = { _, id -> params.onClickDetails(id) },
                    )
                },
                enableMenu = items.contains(model.id),
                onLongPress = { onItemSelected(model) },
                onFocusLost = { params.onClickDetails(model.detailsPageId ?: model.id) },
                hideContent = isPinFocused,
            )
        },
    )
}
