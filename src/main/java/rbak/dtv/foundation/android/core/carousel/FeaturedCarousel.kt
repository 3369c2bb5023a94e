/*
 * Turns a rail whose content is a carousel into a remembered FeaturedCarousel that bundles the
 * rail id, the carousel items as a persistent list and three index-based callbacks. The first two
 * callbacks report a promotion selection to the composition-local promotion tracker. They then try
 * to navigate to a main tab for the item, and otherwise open the link or the collection link. The
 * third forwards a displayed card to the optional focus listener and tracks it as a promotion
 * view. Caller lambdas and the tracker are read through rememberUpdatedState, so the remembered
 * carousel always calls the latest ones without being rebuilt.
 */
package rbak.dtv.foundation.android.core.carousel

import unnamed.BadgeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import rbak.dtv.foundation.android.extensions.asPromotionItem
import rbak.dtv.foundation.android.extensions.navigateToMainTabOrFallback
import unnamed.LocalPromotionTracker
import kotlinx.collections.immutable.PersistentList
import unnamed.ProductModel
import unnamed.Rail
import unnamed.CarouselContent
import kotlinx.collections.immutable.toPersistentList

/**
 * A featured content carousel offered by a screen to the [FeaturedCarouselHost].
 *
 * The screen supplies the data and the play/details callbacks; the host decides where it is mounted.
 */
internal data class FeaturedCarousel(
    val railId: String,
    val items: BadgeSet<ProductModel>,
    val onClickDetails: (Int, String) -> Unit,
    val onClickPlay: (Int, String) -> Unit,
    val onCardDisplayed: (Int, ProductModel) -> Unit,
)

@Composable
internal fun rememberFeaturedCarousel(
    rail: Rail?,
    onOpenLink: (String) -> Unit,
    onOpenCollectionLink: (String, String?, String?) -> Unit,
    onNavigateToMainTab: ((String) -> Boolean)?,
    onItemFocused: ((ProductModel) -> Unit)?,
): FeaturedCarousel? {
    // Only a rail whose content is a carousel yields one
    val response = rail?.content as? CarouselContent ?: return null
    val safeTileType = rail.id
    val header = response.model

    /**
     * The list is rebuilt only when the carousel model changes, so the indices the callbacks
     * receive refer to this exact list.
     */
    val safeCarouselItems: PersistentList<ProductModel> = remember(header) {
        header.items.toPersistentList()
    }

    val currentOnOpenLink by rememberUpdatedState(onOpenLink)
    val currentOnOpenCollectionLink by rememberUpdatedState(onOpenCollectionLink)
    val currentOnItemFocused by rememberUpdatedState(onItemFocused)
    /**
     * The tracker is also held as updated state, so callbacks use the current composition-local
     * value rather than the one captured at creation.
     */
    val promotionTracker by rememberUpdatedState(LocalPromotionTracker.current)
    val currentOnNavigateToMainTab by rememberUpdatedState(onNavigateToMainTab)

    /**
     * The keys leave out the callbacks, so new caller lambdas do not create a new carousel
     * instance.
     */
    val carousel = remember(safeCarouselItems, safeTileType, header) {
        FeaturedCarousel(
            safeTileType,
            safeCarouselItems,
            { index: Int, link: String ->
                promotionTracker.selectPromotion(
                    safeCarouselItems[index].asPromotionItem(itemIndex = index + 1, railId = safeTileType)
                )
                // Falls back to opening the link when no main tab matches
                safeCarouselItems[index].navigateToMainTabOrFallback(currentOnNavigateToMainTab) {
                    currentOnOpenLink(link)
                }
            },
            { index: Int, link: String ->
                promotionTracker.selectPromotion(
                    safeCarouselItems[index].asPromotionItem(1, index + 1, safeTileType)
                )
                safeCarouselItems[index].navigateToMainTabOrFallback(currentOnNavigateToMainTab) {
                    // Along with the link, this passes the header's collection id and its parent's
                    // details page id.
                    currentOnOpenCollectionLink(link, header.collectionId, header.parent.detailsPageId)
                }
            },
            { index: Int, item: ProductModel ->
                currentOnItemFocused?.invoke(item)
                // Positions are reported 1-based, so the card at index 0 is tracked with itemIndex
                // 1.
                promotionTracker.track(item.asPromotionItem(itemIndex = index + 1, railId = safeTileType))
            },
        )
    }
    /**
     * This is null only when the rail is absent or is not a carousel, and the same instance is
     * returned until its remember keys change.
     */
    return carousel
}
