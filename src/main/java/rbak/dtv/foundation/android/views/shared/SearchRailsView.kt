/*
 * Renders search results as a vertical list of horizontal rails, picking a row view for each rail
 * from its content type, and reports rail items that come into view as promotion events.
 * SearchRailsView turns each SearchRailModel into a Rail keyed by its search session id and gives
 * each row its own LazyListState, kept in a shared map. The outer and row list states feed a
 * visible-products flow, and a collector turns its emissions into tracking calls. Row focus
 * callbacks save the item in the optional focus holder and report the rail index.
 * SpatialSearchRailsView drops suggestion rails and reuses SearchRailsView without focus handling.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import rbak.dtv.foundation.android.extensions.SearchRailVerticalPaddingInDp
import rbak.dtv.foundation.android.extensions.talentDetailsPageId
import rbak.dtv.foundation.android.extensions.onKeyEventUpPerformActionModifier
import rbak.dtv.foundation.android.rows.GenericRailView
import rbak.dtv.foundation.android.rows.SearchSuggestionsRailView
import rbak.dtv.foundation.android.rows.TalentRailView
import rbak.dtv.foundation.android.rows.TopResultRailView
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value

import unnamed.LocalModuleTracker
import unnamed.ProductModel
import unnamed.PromotionEventParams
import unnamed.Rail
import unnamed.SearchRailModel
import unnamed.SuggestionContent
import unnamed.TalentContent
import unnamed.TopResult

/**
 * No rail index is ever -1, so passing this makes the last-focused flags false for every rail.
 */
private const val NO_FOCUSED_RAIL = -1
private const val TOP_RESULT_WIDTH_XR = 366

/**
 * The lastFocusedRail index decides which single row gets the first-row, manual-scroll or
 * rail-focused flag; each focus callback reports its rail's 0-based index through onRailFocused.
 */
@Composable
fun SearchRailsView(
    state: LazyListState,
    searchRails: ImmutableList<SearchRailModel>,
    lastFocusedRail: Int,
    focusStateHolder: SearchFocusStateHolder?,
    // used to track focus of rail items to keep track of current rail focused on the view
    onRailFocused: (Int) -> Unit,
    clearFocus: () -> Unit,
    onClickDetails: (String) -> Unit,
    onClickPlay: (String, String?) -> Unit,
    onClickFavorite: (String) -> Unit,
    isFavoritesEnabled: Boolean = false,
    favorites: ImmutableList<String> = persistentListOf(),
    onClickSuggestion: (String) -> Unit,
) {
    val moduleTracker = LocalModuleTracker.current
    // Row list states keyed by rail id; each row registers its state here so the visible-products
    // calculation can see which items inside each row are on screen.
    val rowStates = remember { mutableStateMapOf<String, LazyListState>() }
    // Calculate top result width per device
    val topResultWidthForDevice = Size.forDevice(xr = TOP_RESULT_WIDTH_XR)
    // Only the last of the four device variants applies the computed width; the other three are a
    // plain Modifier.
    val topResultWidth = Value.forDevice(Modifier, Modifier, Modifier, Modifier.width(topResultWidthForDevice.value))
    // Convert SearchRailModel to Rail for the view
    val rails = remember(searchRails) {
        searchRails.map { searchModel ->
            Rail(
                id = searchModel.searchSessionId,
                title = searchModel.title,
                content = searchModel.content,
            )
        }
    }

    // Track visible products for analytics
    val visibleProductsFlow = rememberVisibleProductsFlow(
        listState = state,
        rails = rails,
        railListStates = rowStates,
        calculator = remember { VisibleItemsCalculator<Rail, ProductModel>({ it.items() }, { it.id }) },
    )
    val contentPadding = PaddingValues(
        vertical = Size.forDevice(24, xr = 24).value
    )
    val spaceBetween = Size.forDevice(40).value

    LazyColumn(
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(spaceBetween),
    ) {
        // Keying by rail id keeps each row's remembered list state attached to its rail when rails
        // are reordered.
        itemsIndexed(rails, key = { index, rail -> rail.id }) { index, rail ->
            val rowState = rememberLazyListState()
            // Registration runs after composition and again if the rail id changes, replacing any
            // earlier state stored under that id.
            LaunchedEffect(rail.id) { rowStates[rail.id] = rowState }
            val content = rail.content
            // The first matching branch wins. A TalentContent rail goes to the talent view if
            // isTalentRail accepts it, otherwise to the generic view if favorites make it visible,
            // otherwise nothing is drawn; content of any other type also draws nothing.
            when {
                (content is TalentContent) && isTalentRail(rail) -> {
                    // Rail positions passed to row views are 1-based, so the rail at index 0 gets
                    // railIndex 1.
                    val railIndex = index + 1
                    // Here onItemClick records the product as the focused item and reports this
                    // rail, while onItemSelected opens details using the product's talent details
                    // page id.
                    TalentRailView(
                        railState = rail,
                        focusedIndexDefault = railIndex,
                        isFirstRow = index == lastFocusedRail,
                        onItemClick = { _, product ->
                            focusStateHolder?.saveFocusedItem(
                                searchType = searchRails[index].searchType,
                                itemId = product.id,
                            )
                            onRailFocused(index)
                        },
                        listState = rowState,
                        onItemSelected = { _, product ->
                            onClickDetails(product.talentDetailsPageId)
                        }
                    )
                    // The spacer adds to the spacedBy gap, so these rails get a larger gap below
                    // them than suggestion rails, which have no spacer.
                    Spacer(modifier = Modifier.height(SearchRailVerticalPaddingInDp()))
                }

                (content is TalentContent) && isRailVisibleForLocalFavorites(rail, favorites) -> {
                    val railIndex = index + 1
                    // Tab selection starts playback with the item id and its playback id.
                    // isFavoritesEnabled is passed as isDetailsShowing, and favorite toggling
                    // passes the item's id.
                    GenericRailView(
                        modifier = Modifier,
                        rail = rail,
                        onFocus = { _, itemId ->
                            focusStateHolder?.saveFocusedItem(
                                searchType = searchRails[index].searchType,
                                itemId = itemId,
                            )
                            onRailFocused(index)
                        },
                        onTabSelected = { _, itemId, _, playbackId ->
                            onClickPlay(itemId, playbackId)
                        },
                        onOpenDetailsPage = { _, itemId ->
                            onClickDetails(itemId)
                        },
                        listState = rowState,
                        favoriteProductIds = favorites,
                        isDetailsShowing = isFavoritesEnabled,
                        manualScrollEnabled = index == lastFocusedRail,
                        railIndex = railIndex,
                        onClickFavorite = { onClickFavorite(it.id) },
                    )
                    Spacer(modifier = Modifier.height(SearchRailVerticalPaddingInDp()))
                }

                // Top result rows get the device width plus a key-up handler that runs clearFocus.
                content is TopResult -> {
                    // Key-up handler that runs clearFocus, applied on top of the top result width
                    val modifier = topResultWidth.onKeyEventUpPerformActionModifier(
                        action = clearFocus,
                        shouldCapture = false
                    )
                    val railIndex = index + 1
                    // Play and details callbacks are passed through unchanged; favorites become
                    // selectedIds, isFavoritesEnabled becomes isLoading, and onClickFavorite
                    // receives purchase submissions.
                    TopResultRailView(
                        modifier = modifier,
                        rail = rail,
                        onItemFocused = { _, itemId ->
                            focusStateHolder?.saveFocusedItem(
                                searchType = searchRails[index].searchType,
                                itemId = itemId,
                            )
                            onRailFocused(index)
                        },
                        onItemClicked = onClickPlay,
                        onOpenMenu = onClickDetails,
                        lazyListState = rowState,
                        isRailFocused = index == lastFocusedRail,
                        isLoading = isFavoritesEnabled,
                        selectedIds = favorites,
                        railIndex = railIndex,
                        onPurchaseItemSubmit = onClickFavorite,
                    )
                    Spacer(modifier = Modifier.height(SearchRailVerticalPaddingInDp()))
                }

                content is SuggestionContent -> {
                    // Same key-up clearFocus handler as the top result, but without the width
                    // modifier.
                    val topResultKeyEventHandler = Modifier.onKeyEventUpPerformActionModifier(
                        action = clearFocus,
                        shouldCapture = false
                    )
                    val modifier = topResultKeyEventHandler
                    // The focused suggestion's text is stored as the item id; suggestionIndex must
                    // be a valid index into content.models.
                    SearchSuggestionsRailView(
                        modifier = modifier,
                        items = content.models,
                        onItemClick = onClickSuggestion,
                        onIndexChanged = { suggestionIndex ->
                            focusStateHolder?.saveFocusedItem(
                                searchType = searchRails[index].searchType,
                                itemId = content.models[suggestionIndex].suggestion,
                            )
                            onRailFocused(index)
                        },
                        state = rowState,
                        isRailFocused = index == lastFocusedRail,
                    )
                }
            }
        }
    }

    // Lets the long-running collector read the latest rails without restarting when the rails
    // change.
    val currentRailModels by rememberUpdatedState(rails)
    // Track promotions
    LaunchedEffect(visibleProductsFlow) {
        // Last seen visible set for each rail id. It survives across emissions and is lost only if
        // the flow instance changes and the effect restarts.
        val previousVisibleByRailId = mutableMapOf<String, Set<ProductModel>>()

        visibleProductsFlow.collect { visibleItems ->
            val visibleProducts = visibleItems.visibleItems
            val railModels = currentRailModels
            // railIndex here is 0-based and is made 1-based in the event.
            railModels.forEachIndexed { railIndex, rail ->
                val railItems = rail.items()

                // Event fields are the 1-based rail position, the 1-based item position within the
                // rail, the product id, the product title and the rail id; indexOf returns the
                // first match if a product appears twice.
                fun productToPromotion(product: ProductModel) = PromotionEventParams(
                    railIndex + 1,
                    railItems.indexOf(product) + 1,
                    product.id,
                    product.title,
                    rail.id
                )

                // Only this rail's items are kept, and filtering railItems keeps the rail's order
                // before it becomes a set.
                val currentlyVisible = railItems.filter { it in visibleProducts }.toSet()
                val previouslyVisible = previousVisibleByRailId[rail.id] ?: emptySet()
                // Example: previously {A, B}, now {B, C}, gives newly {C}.
                val newlyVisible = currentlyVisible - previouslyVisible

                if (newlyVisible.isNotEmpty()) {
                    // On a rail's first appearance, or after all its items left view, every
                    // visible item is sent in one trackAll batch; otherwise only the new ones are
                    // tracked one by one. From {} to {A, B} sends [A, B]; from {A, B} to {B, C}
                    // sends C alone.
                    if (previouslyVisible.isEmpty()) {
                        val promotionEventParamsList = currentlyVisible.map { productToPromotion(it) }
                        moduleTracker.trackAll(promotionEventParamsList)
                    } else {
                        newlyVisible.forEach { product ->
                            moduleTracker.track(productToPromotion(product))
                        }
                    }
                }
                // Stored even when nothing new appeared, so an item that scrolls out and back in
                // is tracked again.
                previousVisibleByRailId[rail.id] = currentlyVisible
            }
            val railIds = railModels.map { it.id }.toSet()
            // Forgetting rails that left the list means a rail that returns is treated as a first
            // appearance and batch-tracked.
            previousVisibleByRailId.keys.retainAll { it in railIds }
        }
    }
}

/**
 * A variant of SearchRailsView that leaves out suggestion rails and uses no focus tracking,
 * focus clearing or favorite toggling. Shows the empty results view when no rail is left.
 */
@Composable
fun SpatialSearchRailsView(
    searchRails: ImmutableList<SearchRailModel>,
    onClickDetails: (String) -> Unit,
    onClickPlay: (String, String?) -> Unit,
    isFavoritesEnabled: Boolean,
    favorites: ImmutableList<String>,
    onClickSuggestion: (String) -> Unit,
) {

    // Recomputed only when searchRails changes.
    val displayedRails = remember(searchRails) {
        searchRails.filter { it.content !is SuggestionContent }.toImmutableList()
    }

    // The check runs after suggestions are removed, so a result holding only suggestion rails
    // shows the empty view.
    if (displayedRails.isEmpty()) {
        EmptySearchResultsView()
    } else {
        // The outer list state is owned here, so it resets whenever the non-empty branch leaves
        // composition.
        val state = rememberLazyListState()
        // Focus, favorite and clear-focus callbacks are no-ops and there is no focus holder, so
        // row focus changes are not recorded anywhere.
        SearchRailsView(
            state = state,
            searchRails = displayedRails,
            lastFocusedRail = NO_FOCUSED_RAIL,
            focusStateHolder = null,
            onRailFocused = {},
            onClickDetails = onClickDetails,
            onClickPlay = onClickPlay,
            onClickFavorite = {},
            isFavoritesEnabled = isFavoritesEnabled,
            favorites = favorites,
            onClickSuggestion = onClickSuggestion,
            clearFocus = {},
        )
    }
}
