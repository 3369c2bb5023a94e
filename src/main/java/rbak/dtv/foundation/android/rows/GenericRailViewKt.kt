/*
 * Renders one rail as a titled, horizontally paged row of cards, picks the card type from the
 * rail's layout type, and sends focus, clicks, details requests and favorite toggles back to the
 * caller. For the favorites rail it also keeps two reducer-driven states: a paging refresh
 * generation and a focus state. Each is reduced from the current inputs during composition and
 * committed afterwards in a SideEffect. Events go through dispatch helpers that first fold in the
 * latest inputs. When the focus state holds restoration ownership and its target is displayed and
 * ready, the list scrolls to that item and the matching card gets focus ownership.
 */
package rbak.dtv.foundation.android.rows

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import rbak.dtv.foundation.android.cards.shared.ChannelCard
import rbak.dtv.foundation.android.cards.shared.Horizontal16by9Card
import rbak.dtv.foundation.android.cards.shared.UniversalCard
import rbak.dtv.foundation.android.cards.shared.Vertical2by3Card
import rbak.dtv.foundation.android.common.CommonEventSeriesCard
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.CommonPromoCard
import rbak.dtv.foundation.android.common.EventSeriesCardVariant
import rbak.dtv.foundation.android.common.PaginatedCommonLazyRowView
import rbak.dtv.foundation.android.common.PaginatedContent
import rbak.dtv.foundation.android.common.displayedPaginatedItems
import rbak.dtv.foundation.android.common.eventSeriesSplitSpacingInDp
import rbak.dtv.foundation.android.common.toEventSeriesCardVariant
import rbak.dtv.foundation.android.extensions.HorizontalSpacingInDp
import rbak.dtv.foundation.android.extensions.asPromotionItem
import rbak.dtv.foundation.android.extensions.getFlingBehavior
import rbak.dtv.foundation.android.extensions.menuDetailsPageId
import rbak.dtv.foundation.android.extensions.navigateToMainTabOrFallback
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.models.enums.PresentationType
import rbak.dtv.foundation.android.pagination.LazyPagingProductItems
import rbak.dtv.foundation.android.pagination.PagingRefreshGenerationEvent
import rbak.dtv.foundation.android.pagination.PagingRefreshInput
import rbak.dtv.foundation.android.pagination.initialPagingRefreshGenerationState
import rbak.dtv.foundation.android.pagination.reducePagingRefreshGeneration
import rbak.dtv.foundation.android.views.shared.RowTitleView
import rbak.dtv.foundation.android.interfaces.LocalInteractionTracker

import unnamed.CardLayoutType
import unnamed.GenericContent
import unnamed.LocalAnalyticsTracker
import unnamed.ProductModel
import unnamed.Rail
import kotlinx.collections.immutable.ImmutableList

/**
 * lastSelectedItem of -1 means no card was chosen earlier; any value of 0 or more makes a
 * manual-scroll rail ask for focus. railIndex and the 1-based card position go into the promotion
 * analytics event.
 */
@Composable
fun GenericRailView(
    modifier: Modifier = Modifier,
    rail: Rail,
    onFocus: (index: Int, contentId: String) -> Unit,
    onTabSelected: (index: Int, tabId: String, railTitle: String?, contentId: String?) -> Unit,
    onOpenDetailsPage: (index: Int, pageId: String) -> Unit,
    onNavigateToMainTab: ((String) -> Boolean)? = null,
    listState: LazyListState,
    lastSelectedItem: Int = -1,
    favoriteProductIds: ImmutableList<String> = persistentListOf(),
    isDetailsShowing: Boolean = false,
    manualScrollEnabled: Boolean = false,
    railIndex: Int = 1,
    onClickFavorite: (ProductModel) -> Unit,
) {
    val interactionTracker = LocalInteractionTracker.current
    val analyticsTracker = LocalAnalyticsTracker.current
    val railId = rail.id
    // rail.content must be GenericContent; any other type makes this cast throw.
    val genericRail = (rail.content as GenericContent).model
    // Recomputed only when the model object changes, so the favorites behaviour below follows the
    // current layout type.
    val isFavoritesRail = remember(genericRail) { genericRail.type == CardLayoutType.FAVORITE }
    val railTitle = rail.title
    val layoutType = genericRail.type
    // Both survive recreation through rememberSaveable. selectedIndex decides which card holds the
    // shared FocusRequester, and selectedTabId seeds the favorite focus state.
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
    var selectedTabId by rememberSaveable { mutableStateOf<String?>(null) }
    // Rebuilt whenever railId changes, starting from the last focused content id so a saved focus
    // id carries into the new state.
    var favoriteFocusState by remember(railId) {
        mutableStateOf(FavoriteRailFocusState(focusedProductId = selectedTabId))
    }
    // One requester is shared by the row's focusRestorer and the currently selected card, so
    // restored focus lands on that card.
    val focusRequester = remember { FocusRequester() }
    // A null item list becomes empty, and meta.next is passed to paging as its cache key.
    val products = genericRail.items ?: emptyList()
    val cacheKey = genericRail.meta?.next

    // Rebuilt on every composition, so the inputs always reflect the current rail id, items and
    // cache key.
    val pagingRefreshObservedInput = PagingRefreshInput(railId, products, cacheKey)
    var pagingRefreshGenerationState by remember(railId) {
        mutableStateOf(initialPagingRefreshGenerationState(pagingRefreshObservedInput))
    }
    val observedPagingRefreshGenerationState = pagingRefreshGenerationState
    // The effective state is computed without writing state during composition; the SideEffect
    // below commits it.
    val effectivePagingRefreshGenerationState = reducePagingRefreshGeneration(
        observedPagingRefreshGenerationState,
        PagingRefreshGenerationEvent.InputChanged(pagingRefreshObservedInput),
    )
    // Dispatch may run after later recompositions (for example from a paging callback), so it
    // reads the input through rememberUpdatedState instead of the value captured when the function
    // was made.
    val pagingRefreshInput by rememberUpdatedState(pagingRefreshObservedInput)

    // Reduces twice: first InputChanged with the latest input so the state never lags the inputs,
    // then the event itself, and stores the result.
    fun dispatchPagingRefreshGenerationEvent(event: PagingRefreshGenerationEvent) {
        pagingRefreshGenerationState = reducePagingRefreshGeneration(
            reducePagingRefreshGeneration(
                pagingRefreshGenerationState,
                PagingRefreshGenerationEvent.InputChanged(pagingRefreshInput),
            ),
            event,
        )
    }

    // Only the favorites rail receives the refresh-generation dispatcher; other rails pass null.
    val paginatedProducts = LazyPagingProductItems(
        rail,
        manualScrollEnabled,
        isFavoritesRail,
        products,
        cacheKey,
        if (isFavoritesRail) ::dispatchPagingRefreshGenerationEvent else null,
    )

    // Outside the favorites rail every item is displayed.
    val isFavoriteProduct = { product: ProductModel ->
        if (isFavoritesRail) favoriteProductIds.contains(product.id) else true
    }

    // Outside the favorites rail the favorite id set is empty and the snapshot is
    // FavoritePagingSnapshot.Empty.
    val favoriteSnapshot = favoritePagingSnapshot(
        isFavoritesRail = isFavoritesRail,
        itemCount = paginatedProducts.itemCount,
        peek = paginatedProducts::peek,
        favoriteIds = if (isFavoritesRail) favoriteProductIds.toSet() else emptySet(),
    )

    // Copies the favorite ids into a plain list together with manual scroll, loaded ids and the
    // paging input, so the focus reducer sees all of them as one InputsChanged event.
    val favoriteFocusInputs = FavoriteRailFocusEvent.InputsChanged(
        manualScrollEnabled,
        favoriteProductIds.toList(),
        favoriteSnapshot.loadedIds,
        pagingRefreshObservedInput,
    )
    val observedFavoriteFocusState = favoriteFocusState
    // Only the favorites rail reduces the focus state; other rails keep the stored state
    // unchanged.
    val effectiveFavoriteFocusState = if (isFavoritesRail) {
        reduceFavoriteRailFocus(observedFavoriteFocusState, favoriteFocusInputs)
    } else {
        observedFavoriteFocusState
    }

    // Commit the states reduced during composition unless they were changed in the meantime.
    SideEffect {
        // Compare-and-set: the reduced value is written only if the stored state is still the one
        // read during composition and the reduction changed it. If an event was dispatched in
        // between, the newer state is kept.
        if (pagingRefreshGenerationState == observedPagingRefreshGenerationState &&
            effectivePagingRefreshGenerationState != observedPagingRefreshGenerationState
        ) {
            pagingRefreshGenerationState = effectivePagingRefreshGenerationState
        }
        if (isFavoritesRail && favoriteFocusState == observedFavoriteFocusState &&
            effectiveFavoriteFocusState != observedFavoriteFocusState
        ) {
            favoriteFocusState = effectiveFavoriteFocusState
        }
    }

    // Readiness combines the focus state, the refresh load state, the last completed paging input
    // and the ids currently loaded.
    val favoriteFocusRestorationReady = isFavoriteFocusRestorationReady(
        effectiveFavoriteFocusState,
        paginatedProducts.loadState.refresh,
        effectivePagingRefreshGenerationState.completedInput,
        favoriteSnapshot.loadedIds,
    )
    val restorationTargetId = effectiveFavoriteFocusState.pendingRestoration?.targetId
    // Position of the restoration target among displayed items, or null when the target is not
    // displayed (not loaded yet, or filtered out as no longer a favorite).
    val restorationDisplayedIndex = restorationTargetId?.let { targetId ->
        favoriteSnapshot.displayed
            .firstOrNull { displayed -> displayed.item.id == targetId }
            ?.displayedIndex
    }

    // Restarts whenever the target, its position, readiness or ownership changes, so a target that
    // loads later still gets scrolled to.
    LaunchedEffect(
        restorationTargetId,
        restorationDisplayedIndex,
        favoriteFocusRestorationReady,
        effectiveFavoriteFocusState.hasRestorationFocusOwnership,
    ) {
        // Scrolls only on the favorites rail, with ownership, a known target that is displayed,
        // and restoration ready; otherwise it does nothing.
        if (!isFavoritesRail ||
            !effectiveFavoriteFocusState.hasRestorationFocusOwnership ||
            restorationTargetId == null ||
            restorationDisplayedIndex == null ||
            !favoriteFocusRestorationReady
        ) {
            return@LaunchedEffect
        }
        // Uses the displayed index, the row's own item position, not the raw paging index.
        listState.scrollToItem(restorationDisplayedIndex)
    }

    // A no-op outside the favorites rail. Like the paging dispatcher, it folds in the current
    // inputs before applying the event.
    fun dispatchFavoriteFocusEvent(event: FavoriteRailFocusEvent) {
        if (isFavoritesRail) {
            favoriteFocusState = reduceFavoriteRailFocus(
                reduceFavoriteRailFocus(favoriteFocusState, favoriteFocusInputs),
                event,
            )
        }
    }

    // Local selection is updated before the favorite event and the caller's onFocus, so the
    // selected card and the focus state agree when the caller reacts.
    fun onItemFocused(index: Int, contentId: String) {
        selectedIndex = index
        selectedTabId = contentId
        dispatchFavoriteFocusEvent(FavoriteRailFocusEvent.ItemFocused(contentId))
        onFocus(index, contentId)
    }

    // Tries main-tab navigation first. Only the fallback runs the product's own click, whose tab
    // callback is widened with this rail's title.
    fun clickOrNavigateToTab(product: ProductModel, index: Int, onOpenDetails: (Int, String) -> Unit) {
        product.navigateToMainTabOrFallback(onNavigateToMainTab) {
            product.onClick(
                index,
                { tabIndex: Int, tabId: String, contentId: String? ->
                    onTabSelected(tabIndex, tabId, railTitle, contentId)
                },
                onOpenDetails,
            )
        }
    }

    // Returns false so arrow keys are never consumed and still move focus. Only key-down arrow
    // presses on the favorites rail count as user movement.
    val onRowKeyEventPreview = { keyEvent: KeyEvent ->
        if (isFavoritesRail && keyEvent.type == KeyEventType.KeyDown && keyEvent.key in favoriteFocusMovementKeys) {
            dispatchFavoriteFocusEvent(FavoriteRailFocusEvent.UserMovement)
        }
        false
    }

    // Focus changes anywhere inside the focus group are reported, so hasFocus tells whether the
    // row as a whole holds focus.
    val lazyRowMod = modifier
        .onPreviewKeyEvent(onRowKeyEventPreview)
        .onFocusChanged { focusState ->
            if (isFavoritesRail) {
                dispatchFavoriteFocusEvent(FavoriteRailFocusEvent.RowFocusChanged(focusState.hasFocus))
            }
        }
        .focusGroup()

    Column(modifier = lazyRowMod) {
        RowTitleView(rail.title)

        // Derived state recomputes the visible index list only when the layout info it reads
        // changes, and cards observe it to know whether they are on screen.
        val visibleItemIndices = remember {
            derivedStateOf { listState.layoutInfo.visibleItemsInfo.map { it.index } }
        }
        // The card size variant is derived from the total item count.
        val sizeVariant = paginatedProducts.itemCount.toEventSeriesCardVariant()
        // The split spacing applies only to event-series rails whose variant is SPLIT; every other
        // rail uses the standard horizontal spacing.
        val activeSpacing = if (layoutType == CardLayoutType.EVENT_SERIES && sizeVariant == EventSeriesCardVariant.SPLIT) {
            eventSeriesSplitSpacingInDp()
        } else {
            HorizontalSpacingInDp()
        }

        // Runs when the paging object changes. For example, a promo rail with 5 items and
        // lastSelectedItem -1 scrolls to item 1; with 2 items, or with a previous selection, it
        // stays where it is.
        LaunchedEffect(paginatedProducts) {
            if (genericRail.type == CardLayoutType.PROMO &&
                paginatedProducts.itemCount >= 3 &&
                lastSelectedItem == -1
            ) {
                listState.scrollToItem(1)
            }
        }

        // Only promo rails give the row the full available width.
        val hasFixedActionUiBounds = layoutType == CardLayoutType.PROMO

        PaginatedCommonLazyRowView(
            modifier = (if (hasFixedActionUiBounds) Modifier.fillMaxWidth() else Modifier)
                .focusRestorer(focusRequester),
            state = listState,
            // The rail that held the focus when one of its cards was chosen takes it back when the
            // feed comes back (e.g. from the player); the focus restorer gives it to that card.
            shouldRequestFocus = manualScrollEnabled && lastSelectedItem >= 0,
            pivotOffsets = CommonPivotOffsets(0.5f, 0.5f),
            flingBehavior = layoutType.getFlingBehavior(listState),
            horizontalArrangement = Arrangement.spacedBy(activeSpacing),
            content = PaginatedContent(
                paginatedProducts,
                { product: ProductModel -> product.id },
                isFavoriteProduct,
                isFavoritesRail,
            ) { index, product ->
                val productId = product.id
                // Remembered per index and reading selectedIndex through derived state, so only
                // cards whose selected flag flips recompose when the selection moves.
                val isSelectedItem by remember(index) { derivedStateOf { index == selectedIndex } }
                val isVisible by remember(index) { derivedStateOf { visibleItemIndices.value.contains(index) } }
                // Only the selected card gets the shared requester; the other cards get null.
                val focusItemRequester = if (isSelectedItem) focusRequester else null
                val productPlayerModifier = Modifier.onKeyEventLeftOpenNavMenuModifier(index)

                // Analytics positions are 1-based: the card at index 0 is reported as position 1.
                fun trackOnItemSelected() {
                    analyticsTracker.selectPromotion(product.asPromotionItem(railIndex, index + 1, rail.id))
                }

                // Tracks the selection first, then tries main-tab navigation. Details open only
                // when the product has a menu details page id; otherwise nothing happens.
                fun goToDetails() {
                    trackOnItemSelected()
                    product.navigateToMainTabOrFallback(onNavigateToMainTab) {
                        product.menuDetailsPageId?.let { pageId -> onOpenDetailsPage(index, pageId) }
                    }
                }

                // Layout types not listed below render nothing for their items.
                when (genericRail.type) {
                    CardLayoutType.SUB_CHANNEL -> {
                        ChannelCard(
                            product,
                            focusItemRequester,
                            productPlayerModifier,
                            onFocused = { onItemFocused(index, productId) },
                            onClick = {
                                trackOnItemSelected()
                                clickOrNavigateToTab(product, index, onOpenDetailsPage)
                            },
                        )
                    }

                    CardLayoutType.HORIZONTAL16BY9 -> {
                        val isFavorite = favoriteProductIds.contains(productId)
                        val onClickFavoriteCallback = favoriteClickForProduct(product, onClickFavorite)

                        Horizontal16by9Card(
                            index,
                            isVisible,
                            focusItemRequester,
                            product,
                            PresentationType.CLIP,
                            productPlayerModifier,
                            { onItemFocused(index, productId) },
                            { clickedProduct: ProductModel ->
                                trackOnItemSelected()
                                // Uses the product handed back by the card, which may differ from
                                // the outer product.
                                clickOrNavigateToTab(clickedProduct, index, onOpenDetailsPage)
                            },
                            isFavorite,
                            onClickFavoriteCallback,
                            { goToDetails() },
                            isDetailsShowing,
                        )
                    }

                    CardLayoutType.VERTICAL2BY3 -> {
                        val isFavorite = favoriteProductIds.contains(productId)
                        val onClickFavoriteCallback = favoriteClickForProduct(product, onClickFavorite)

                        Vertical2by3Card(
                            index,
                            product,
                            focusItemRequester,
                            productPlayerModifier,
                            { onItemFocused(index, productId) },
                            {
                                trackOnItemSelected()
                                clickOrNavigateToTab(product, index, onOpenDetailsPage)
                            },
                            isFavorite,
                            onClickFavoriteCallback,
                            { goToDetails() },
                            isDetailsShowing,
                        )
                    }

                    CardLayoutType.PROMO -> {
                        // For example, with 4 items only index 3 is the last item, and isSingle
                        // holds only when the count is exactly 1.
                        val isSingle = paginatedProducts.itemCount == 1
                        val isLastItem = index == paginatedProducts.itemCount - 1

                        CommonPromoCard(
                            productPlayerModifier,
                            focusItemRequester,
                            product,
                            { onItemFocused(index, productId) },
                            paginatedProducts.itemCount,
                            isSingle,
                            isLastItem,
                            {
                                trackOnItemSelected()
                                // The promo interaction source is set only on the details path,
                                // just before opening details; tab navigation does not set it.
                                clickOrNavigateToTab(product, index) { detailsIndex: Int, pageId: String ->
                                    interactionTracker.setInteractionSource("promo_card")
                                    onOpenDetailsPage(detailsIndex, pageId)
                                }
                            },
                        )
                    }

                    CardLayoutType.FAVORITE, CardLayoutType.CONTINUE_WATCHING -> {
                        // Keying by product id ties each card's remembered state to its product,
                        // so removing a favorite does not pass that state to the next card.
                        key(productId) {
                            // At most the card whose id equals the restoration target gets
                            // ownership, and only on the favorites rail once restoration is ready.
                            val hasFocusOwnership = isFavoritesRail &&
                                effectiveFavoriteFocusState.hasRestorationFocusOwnership &&
                                favoriteFocusRestorationReady &&
                                restorationTargetId == productId
                            val isFavorite = favoriteProductIds.contains(productId)
                            val onClickFavoriteCallback = favoriteClickForProduct(product, onClickFavorite)

                            UniversalCard(
                                productPlayerModifier,
                                index,
                                isVisible,
                                product,
                                PresentationType.CLIP,
                                { onItemFocused(index, productId) },
                                hasFocusOwnership,
                                { clickedProduct: ProductModel ->
                                    trackOnItemSelected()
                                    clickOrNavigateToTab(clickedProduct, index, onOpenDetailsPage)
                                },
                                isFavorite,
                                onClickFavoriteCallback,
                                { goToDetails() },
                                isDetailsShowing,
                                genericRail.type == CardLayoutType.CONTINUE_WATCHING,
                            )
                        }
                    }

                    CardLayoutType.EVENT_SERIES -> {
                        val isFavorite = favoriteProductIds.contains(productId)
                        val onClickFavoriteCallback = favoriteClickForProduct(product, onClickFavorite)

                        CommonEventSeriesCard(
                            index,
                            productPlayerModifier,
                            focusItemRequester,
                            product,
                            sizeVariant,
                            activeSpacing,
                            { onItemFocused(index, productId) },
                            {
                                trackOnItemSelected()
                                clickOrNavigateToTab(product, index, onOpenDetailsPage)
                            },
                            isFavorite,
                            onClickFavoriteCallback,
                            { goToDetails() },
                            isDetailsShowing,
                        )
                    }

                    else -> {}
                }
            },
        )
    }
}

/**
 * Any of these four arrow keys counts as user movement for the favorite focus reducer.
 */
private val favoriteFocusMovementKeys = setOf(
    Key.DirectionLeft,
    Key.DirectionRight,
    Key.DirectionUp,
    Key.DirectionDown,
)

/**
 * Binds the product now, so the card's favorite button needs no arguments.
 */
fun favoriteClickForProduct(product: ProductModel, onClickFavorite: (ProductModel) -> Unit): () -> Unit =
    { onClickFavorite(product) }

/**
 * Reads every paging slot through peek. Empty slots come back as null and are left out of the
 * loaded ids. The displayed list keeps only items whose id is in the favorite set. Example: slots
 * A, null, C with favorites {C} give loaded ids [A, C] and only C as a display candidate.
 */
internal fun favoritePagingSnapshot(
    isFavoritesRail: Boolean,
    itemCount: Int,
    peek: (Int) -> ProductModel?,
    favoriteIds: Set<String>,
): FavoritePagingSnapshot {
    // Every rail other than favorites gets the shared empty snapshot without reading any items.
    if (!isFavoritesRail) return FavoritePagingSnapshot.Empty
    val items = (0 until itemCount).map(peek)
    return FavoritePagingSnapshot(
        items.mapNotNull { it?.id },
        displayedPaginatedItems(
            items,
            ProductModel::id,
            { item: ProductModel -> favoriteIds.contains(item.id) },
            true,
        ),
    )
}
