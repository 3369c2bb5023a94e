/*
 * Shows a list of episodes as a horizontally scrolling row of 16:9 cards and keeps the row and the
 * parent's state in step both ways. When the state names an item to scroll to, the row animates
 * there while a shared autoScrolling flag is raised. A snapshot flow of the scroll position
 * reports the dominant episode index back through onEpisodeScroll, but only while that flag is
 * down, so scrolls made by code are not echoed back. Card actions are routed to the play, details
 * and selection callbacks.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.cards.shared.Horizontal16by9Card
import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.EpisodeViewParams
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.common.SeasonsEpisodesState
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.models.enums.PresentationType
import rbak.dtv.foundation.android.rows.Episode

import unnamed.BadgeSet
import unnamed.ProductModel

@Composable
fun MobileSeasonEpisodesView(
    modifier: Modifier = Modifier,
    params: EpisodeViewParams,
    seasonsEpisodesState: SeasonsEpisodesState,
    badgeSet: BadgeSet<String>,
    onItemSelected: (ProductModel) -> Unit,
    enabled: Boolean = false
) {
    // Shared by both effects below and kept across recompositions; it is true only while the
    // animated scroll runs.
    val autoScrolling = remember { mutableStateOf(false) }

    // Start the list at the item to scroll to, if there is one
    val lazyListRowState = rememberLazyListState(
        initialFirstVisibleItemIndex = seasonsEpisodesState.itemToScrollTo ?: 0
    )
    // Scroll (animated) to the requested item when it or the season index changes
    LaunchedEffect(
        seasonsEpisodesState.itemToScrollTo,
        seasonsEpisodesState.selectedSeasonIndex
    ) {
        val itemToScrollTo = seasonsEpisodesState.itemToScrollTo ?: return@LaunchedEffect

        // The value is unused and only its presence matters: no scroll happens until a season is
        // selected, and a season change restarts this effect even when the target index stays the
        // same.
        seasonsEpisodesState.selectedSeasonIndex ?: return@LaunchedEffect

        // Skips an animation that would not move the row.
        if (lazyListRowState.firstVisibleItemIndex == itemToScrollTo) return@LaunchedEffect

        autoScrolling.value = true

        try {
            lazyListRowState.animateScrollToItem(index = itemToScrollTo)
        } finally {
            // The finally block clears the flag even when the animation is cancelled, for example
            // when the keys change mid-scroll and the effect restarts; otherwise onEpisodeScroll
            // would stay muted.
            autoScrolling.value = false
        }
    }

    // Notify the dominant item index so the parent can track which episode is most visible
    LaunchedEffect(lazyListRowState) {
        snapshotFlow {
            val firstVisibleItemIndex = lazyListRowState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = lazyListRowState.firstVisibleItemScrollOffset
            // This is null when the first visible item is not in the layout info, such as before
            // the first layout, and getDominantItemIndex then keeps the first index.
            val firstVisibleItemSize = lazyListRowState.layoutInfo.visibleItemsInfo
                .firstOrNull { it.index == firstVisibleItemIndex }
                ?.size
            // snapshotFlow emits only when this index differs from the last one, so scrolling
            // within one item does not notify again.
            getDominantItemIndex(firstVisibleItemIndex, firstVisibleItemScrollOffset, firstVisibleItemSize)
        }
            .collect { index ->
                if (!autoScrolling.value) {
                seasonsEpisodesState.onEpisodeScroll(index)
            }
            }
    }

    // Indices of the items currently on screen
    val visibleItemIndices by remember {
        // derivedStateOf lets readers recompose only when the list of indices changes, not on
        // every scroll frame.
        derivedStateOf { lazyListRowState.layoutInfo.visibleItemsInfo.map { it.index } }
    }

    // Each card gets its position in allEpisodes as index, and startGuide is true only for cards
    // whose index is currently visible.
    CommonLazyRowView(
        itemsAndContent = ItemsAndContent(
            items = params.allEpisodes,
            content = { index, episode: Episode ->
                val model = episode.model
                Horizontal16by9Card(
                    maxTitleWidth = index,
                    startGuide = visibleItemIndices.contains(index),
                    productModel = model,
                    typeOfPresentation = PresentationType.EPISODE,
                    modifier = modifier,
                    onItemAction = { productModel ->
                        productModel.onClick(index,
                            onClickPlay = { _, id, playlistId ->
                                params.onClickPlay(
                                    id,
                                    episode.collectionId,
                                    playlistId
                                )
                            },
                            onClickDetails = { _, id ->
                                params.onClickDetails(id)
                            })
                    },
                    enableMenu = badgeSet.contains(
                        model.id
                    ),
                    onLongPress = { onItemSelected(model) },
                    onFocusLost = { params.onClickDetails(model.detailsPageId ?: model.id) },
                    hideContent = enabled
                )
            }
        ),
        state = lazyListRowState
    )
}

/**
 * Returns the next index when more than half of the first visible item has been
 * scrolled past, otherwise [firstVisibleItemIndex].
 */
fun getDominantItemIndex(
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
    firstVisibleItemSize: Int?
): Int =
    if (firstVisibleItemSize != null && firstVisibleItemScrollOffset > firstVisibleItemSize / 2) {
        // For example, with size 300 the half is 150, so an offset of 151 returns the next index.
        firstVisibleItemIndex + 1
    } else {
        // An offset of exactly half, such as 150 of 300, stays here because the test is strict.
        firstVisibleItemIndex
    }
