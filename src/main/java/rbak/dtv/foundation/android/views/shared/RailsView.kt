/*
 * Renders a page of rails by splitting them into one header slot (a header card or a featured
 * carousel) and a body of rails. The body rails are lazy list items inside CommonContainerView,
 * and each is dispatched by content type to a season, talent, generic or schedule rail view. Saved
 * state for the focused rail, carousel page, header focus and last clicked item is shared with the
 * child views through lambdas. Each body rail registers its horizontal list state in a shared map.
 * A snapshot flow reads that map together with the outer list state, and a collector reports every
 * visible product once per resume session.
 */
package rbak.dtv.foundation.android.views.shared

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import rbak.dtv.foundation.android.common.BodyConfig
import rbak.dtv.foundation.android.common.CommonCarouselView
import rbak.dtv.foundation.android.common.CommonContainerView
import rbak.dtv.foundation.android.common.CommonHeaderCard
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.common.rememberCommonCarouselState
import rbak.dtv.foundation.android.core.carousel.publishFeaturedCarousel
import rbak.dtv.foundation.android.core.carousel.rememberFeaturedCarousel
import rbak.dtv.foundation.android.extensions.CardPaddingInDp
import rbak.dtv.foundation.android.extensions.RailVerticalPaddingInDp
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.asPromotionItem
import rbak.dtv.foundation.android.extensions.bringIntoViewResponder
import rbak.dtv.foundation.android.extensions.itemsFrom
import rbak.dtv.foundation.android.extensions.navigateToMainTabOrFallback
import rbak.dtv.foundation.android.extensions.onKeyEventUpPerformActionModifier
import rbak.dtv.foundation.android.extensions.talentDetailsPageId
import rbak.dtv.foundation.android.models.enums.TopBarType
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.rows.GenericRailView
import rbak.dtv.foundation.android.rows.ScheduleRailView
import rbak.dtv.foundation.android.rows.SeasonRailView
import rbak.dtv.foundation.android.rows.TalentRailView
import rbak.theme.android.extensions.LocalIsOverlayVisible
import timber.log.Timber
import unnamed.CarouselContent
import unnamed.CollectionContent
import unnamed.GenericContent
import unnamed.HeaderContent
import unnamed.LocalDeviceType
import unnamed.LocalModuleTracker
import unnamed.ProductModel
import unnamed.Rail
import unnamed.RailStyle
import unnamed.ScheduleContent
import unnamed.SeasonContent
import rbak.theme.android.extensions.Size
import unnamed.DimensionSpacer
import unnamed.isTv

/**
 * Shared by every TV list state so that freshly created and restored states prefetch the same
 * amount, 0.5 ahead and 0.5 behind.
 */
@OptIn(ExperimentalFoundationApi::class)
private val TvRailsCacheWindow: LazyLayoutCacheWindow = LazyLayoutCacheWindow(0.5f, 0.5f)

/**
 * Saves only the first visible index and offset, in that order, because restore reads values[0]
 * and values[1] positionally; restoring through this saver keeps the custom cache window that
 * LazyListState.Saver would not reapply.
 */
@OptIn(ExperimentalFoundationApi::class)
private val TvRailsListStateSaver: Saver<LazyListState, Any> = listSaver(
    save = { state -> listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset) },
    restore = { values -> LazyListState(TvRailsCacheWindow, values[0], values[1]) }
)

/**
 * Composes the whole rail page; onNavigateToMainTab, when given, is tried before onNavigate or
 * onPlay by navigateToMainTabOrFallback, and onHeaderVisibilityChange is called from an effect
 * each time the header shows or hides.
 */
@Composable
fun RailsView(
    rails: ImmutableList<Rail>,
    type: TopBarType = TopBarType.GENERIC,
    showHeaderDetails: Boolean = true,
    onNavigate: (String) -> Unit,
    onPlay: (String, String?, String?) -> Unit,
    favorites: ImmutableList<String>,
    onToggleFavorite: (ProductModel) -> Unit,
    isFavoritesEnabled: Boolean,
    onSeasonSelectorClick: () -> Unit,
    onBackClick: () -> Unit,
    onTopBarItemClick: (String) -> Unit,
    onNavigateToMainTab: ((String) -> Boolean)? = null,
    onHeaderVisibilityChange: (Boolean) -> Unit = {},
    onCarouselCardDisplayed: ((ProductModel) -> Unit)? = null,
    headerExtraContent: ((String, String) -> Unit)? = null
) {
    // Besides choosing the list state, this flag makes the page jump back to the first item
    // whenever the header becomes visible again.
    val isTv = LocalDeviceType.current.isTv()
    // The cache window backed list state is only used on TV devices running API 26+.
    val useTvCacheWindow = isTv && Build.VERSION.SDK_INT >= 26
    val moduleTracker = LocalModuleTracker.current

    // -1 means no item has been clicked yet; any generic or talent rail overwrites it with the
    // clicked item's position, and only GenericRailView receives it.
    var lastClickedItemIndex by rememberSaveable { mutableIntStateOf(-1) }
    var carouselIndex by rememberSaveable { mutableIntStateOf(0) }
    var headerFocusIndex by rememberSaveable { mutableIntStateOf(0) }
    // Index into nonHeaderRails of the rail that last reported focus; each rail derives its own
    // isFocused flag from it.
    var focusedRailIndex by rememberSaveable { mutableIntStateOf(0) }

    // No extra inputs are given, so this outer state is saved once for the screen rather than per
    // rail.
    val listState = rememberRailsListState(useTvCacheWindow)
    // Filled by each displayed rail after it composes and read by the visibility flow, so rails
    // that were never composed contribute no list state.
    val railListStates = remember { mutableStateMapOf<String, LazyListState>() }

    // Header and carousel rails are shown in the header area, everything else as rails.
    val (headerRails, nonHeaderRails) = remember(rails) {
        // partition keeps the original order, and only the first header rail is ever rendered.
        val (headers, others) = rails.partition { it.content is HeaderContent || it.content is CarouselContent }
        headers to others.toImmutableList()
    }
    // Remembered without a key, so it is fixed by the rails of the first composition.
    val hasHeaders = remember { headerRails.isNotEmpty() }
    // Starts hidden when there are no headers, and the change handler below ignores every request
    // in that case, so it stays false.
    var isHeaderVisible by rememberSaveable { mutableStateOf(hasHeaders) }
    val onHeaderVisibilityChanged: (Boolean) -> Unit = { visible ->
        if (hasHeaders) {
            isHeaderVisible = visible
        }
    }

    // A carousel page count exists only when the first header rail is a carousel; otherwise it is
    // 0.
    val carouselItemCount = (headerRails.firstOrNull()?.content as? CarouselContent)?.model?.items?.size ?: 0
    val carouselState = rememberCommonCarouselState(pageCount = carouselItemCount)
    val hasSeasonRail = nonHeaderRails.any { it.content is SeasonContent }
    // Index of the first rail that will actually draw, or -1. For example, rails [hidden,
    // favorites with none of the user's favorites, generic] give 2.
    val firstVisibleIndex = remember(nonHeaderRails, favorites) {
        firstVisibleRailIndex(nonHeaderRails, favorites)
    }

    // Built from the first header rail; the result is null-checked below before it is drawn here.
    val featuredCarousel = rememberFeaturedCarousel(
        headerRails.firstOrNull(),
        onNavigate,
        onPlay,
        onNavigateToMainTab,
        onCarouselCardDisplayed
    )
    // Only GENERIC pages offer the carousel for publishing; when this returns true, the local
    // CommonCarouselView below is skipped.
    val isCarouselPublished = publishFeaturedCarousel(
        if (featuredCarousel != null && type == TopBarType.GENERIC) featuredCarousel else null
    )

    // Scroll back to the top once the overlay is dismissed.
    val isOverlayVisible = LocalIsOverlayVisible.current
    // Holds the overlay flag from the previous composition so the effect can detect the
    // visible-to-hidden edge.
    var wasOverlayVisible by remember { mutableStateOf(isOverlayVisible) }
    // Runs after every successful composition. An overlay going from true to false requests a
    // scroll to item 0, while false to false or true to true does nothing.
    SideEffect {
        if (wasOverlayVisible && !isOverlayVisible) {
            listState.requestScrollToItem(0)
        }
        wasOverlayVisible = isOverlayVisible
    }

    // Keyed on the flag, so it runs once per change rather than on every recomposition.
    LaunchedEffect(isHeaderVisible) {
        onHeaderVisibilityChange(isHeaderVisible)
        if (isHeaderVisible && isTv) {
            listState.scrollToItem(0)
        }
    }

    // Hides the header only when some rail will draw, so the header never gives way to an empty
    // body.
    val hideHeader: () -> Unit = {
        if (firstVisibleIndex >= 0) {
            isHeaderVisible = false
        }
    }

    val headerProduct = (headerRails.firstOrNull()?.content as? HeaderContent)?.model?.product

    // Created once; it reads each rail's items through the same extraction used for tracking and
    // identifies products by id.
    val calculator = remember {
        VisibleItemsCalculator<Rail, ProductModel>({ it.items() }, { it.id })
    }
    // Each ON_RESUME bumps this count, and the collector below treats a new count as a fresh
    // impression session.
    var resumeCount by remember { mutableIntStateOf(0) }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        resumeCount++
    }
    val visibleProductsFlow = rememberVisibleProductsFlow(
        listState,
        nonHeaderRails,
        railListStates,
        calculator,
        isHeaderVisible,
        resumeCount
    )

    // The body shares listState with the visibility flow. The pivot offsets of 0.5 keep the
    // focused rail near the middle of the viewport.
    val bodyConfig = BodyConfig(
        Modifier.focusGroup(),
        PaddingValues(
            top = Size.forDevice(24, 12, 12, 40).value,
            bottom = Size.forDevice(tablet = 72, tv = 72).value
        ),
        pivotOffsets = CommonPivotOffsets(0.5f, 0.5f),
        state = listState
    )

    // Tries the main-tab route for the talent first and falls back to the talent's details page
    // id.
    fun navigateToTalentDetails(talent: ProductModel) {
        talent.navigateToMainTabOrFallback(onNavigateToMainTab) {
            onNavigate(talent.talentDetailsPageId)
        }
    }

    // Arguments are positional: header product, visibility state and callbacks, then the header
    // slot, the body config and a body lambda that receives a way to move focus back to the
    // header.
    CommonContainerView(
        headerProduct,
        isHeaderVisible,
        hasHeaders,
        onHeaderVisibilityChanged,
        hasSeasonRail,
        type,
        onBackClick,
        onTopBarItemClick,
        favorites.contains(headerProduct?.id),
        {
            // The header favorite toggle does nothing when the page has no header product.
            if (headerProduct != null) {
                onToggleFavorite(headerProduct)
            }
        },
        isFavoritesEnabled && headerProduct != null,
        onSeasonSelectorClick,
        {
            // Tracks the header's own size as a rect at the origin, so the responder is given the
            // header's full area.
            var headerBounds by remember { mutableStateOf(Rect.Zero) }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { size ->
                        headerBounds = Rect(Offset.Zero, Offset(size.width.toFloat(), size.height.toFloat()))
                    }
                    .bringIntoViewResponder(headerBounds)
                    .addTestTag(
                        when (type) {
                            // The tag follows the page type, not the header content, so a DETAIL
                            // page is tagged as a detail header even if it shows a carousel.
                            TopBarType.DETAIL -> UITestIdentifiers.DetailPageHeader
                            TopBarType.GENERIC -> UITestIdentifiers.FeaturedCarousel
                        }
                    )
            ) {
                // Only the first header rail is drawn; an empty header list falls through to the
                // spacer below.
                headerRails.firstOrNull()?.let { headerRail ->
                    when (val content = headerRail.content) {
                        is HeaderContent -> {
                            val headerData = content.model
                            CommonHeaderCard(
                                headerData,
                                showHeaderDetails,
                                { pageId: String ->
                                    moduleTracker.track(content.model.product.asPromotionItem(railId = headerRail.id))
                                    content.model.product.navigateToMainTabOrFallback(onNavigateToMainTab) {
                                        onNavigate(pageId)
                                    }
                                },
                                { id: String, first: String?, second: String? ->
                                    moduleTracker.track(content.model.product.asPromotionItem(1, 1, headerRail.id))
                                    content.model.product.navigateToMainTabOrFallback(onNavigateToMainTab) {
                                        onPlay(id, first, second)
                                    }
                                },
                                favorites.contains(headerData.product.id),
                                rails.any { it.content is SeasonContent },
                                { onToggleFavorite(content.model.product) },
                                isFavoritesEnabled,
                                { isHeaderVisible },
                                headerFocusIndex,
                                { index: Int -> headerFocusIndex = index },
                                hideHeader,
                                headerExtraContent
                            )
                        }

                        is CarouselContent -> {
                            // Drawn here only when the carousel has not been published elsewhere
                            // and is not null.
                            if (!isCarouselPublished) {
                                featuredCarousel?.let { carousel ->
                                    CommonCarouselView(
                                        content.model.parent,
                                        carousel.items,
                                        carouselState,
                                        carousel.onClickDetails,
                                        carousel.onClickPlay,
                                        { isHeaderVisible },
                                        carouselIndex,
                                        { index: Int -> carouselIndex = index },
                                        hideHeader,
                                        carousel.onCardDisplayed
                                    )
                                }
                            }
                        }

                        else -> Unit
                    }
                } ?: run {
                    // Logs and keeps vertical space so the body does not start at the top edge.
                    Timber.d("No header asset to display")
                    DimensionSpacer(Modifier, Size.forDevice(tablet = 84, tv = 84).value)
                }
            }
        },
        bodyConfig
    ) { requestHeaderFocus ->
        itemsFrom(
            ItemsAndContent(
                nonHeaderRails,
                { index: Int, rail: Rail -> feedRailListKey(rail.id, index) },
                { index: Int, rail: Rail ->
                    if (shouldDisplayRail(rail, favorites)) {
                        // Passing rail.id makes the saved horizontal scroll position belong to
                        // that rail.
                        val railListState = rememberRailsListState(useTvCacheWindow, rail.id)
                        // Registers the state after composition; keyed on the id, so it
                        // re-registers if this slot later shows a different rail.
                        LaunchedEffect(rail.id) {
                            railListStates[rail.id] = railListState
                        }
                        // derivedStateOf limits recomposition to when this rail gains or loses
                        // focus, not to every change of focusedRailIndex.
                        val isFocused by remember(index) {
                            derivedStateOf { index == focusedRailIndex }
                        }
                        when (rail.content) {
                            is SeasonContent -> {
                                SeasonRailView(
                                    rail,
                                    isHeaderVisible,
                                    { id: String, first: String?, second: String? -> onPlay(id, first, second) },
                                    onNavigate,
                                    onSeasonSelectorClick,
                                    { _: Int -> focusedRailIndex = index },
                                    requestHeaderFocus,
                                    Modifier,
                                    favorites,
                                    onToggleFavorite,
                                    isFavoritesEnabled
                                )
                            }

                            is GenericContent -> {
                                // Talent rails are generic rails styled as CIRCLE.
                                if (isTalentRail(rail)) {
                                    // Pressing up moves focus to the header only from the first
                                    // rail that draws; shouldRestoreHeaderOnUp compares the two
                                    // indices.
                                    val keyModifier = Modifier.onKeyEventUpPerformActionModifier(
                                        { requestHeaderFocus() },
                                        { shouldRestoreHeaderOnUp(index, firstVisibleIndex) }
                                    )
                                    TalentRailView(
                                        rail,
                                        keyModifier,
                                        trackedRailIndex(index, hasHeaders),
                                        isFocused,
                                        railListState,
                                        { _: Int, _: ProductModel -> focusedRailIndex = index },
                                        favorites,
                                        isFavoritesEnabled,
                                        onToggleFavorite,
                                        { itemIndex: Int, talent: ProductModel ->
                                            lastClickedItemIndex = itemIndex
                                            navigateToTalentDetails(talent)
                                        }
                                    )
                                } else {
                                    val keyModifier = Modifier.onKeyEventUpPerformActionModifier(
                                        { requestHeaderFocus() },
                                        { shouldRestoreHeaderOnUp(index, firstVisibleIndex) }
                                    )
                                    GenericRailView(
                                        keyModifier,
                                        rail,
                                        { _: Int, _: String -> focusedRailIndex = index },
                                        { itemIndex: Int, id: String, first: String?, second: String? ->
                                            lastClickedItemIndex = itemIndex
                                            onPlay(id, first, second)
                                        },
                                        { itemIndex: Int, pageId: String ->
                                            lastClickedItemIndex = itemIndex
                                            onNavigate(pageId)
                                        },
                                        onNavigateToMainTab,
                                        railListState,
                                        lastClickedItemIndex,
                                        favorites,
                                        isFavoritesEnabled,
                                        isFocused,
                                        trackedRailIndex(index, hasHeaders),
                                        onToggleFavorite
                                    )
                                }
                            }

                            is ScheduleContent -> {
                                val keyModifier = Modifier.onKeyEventUpPerformActionModifier(
                                    { requestHeaderFocus() },
                                    { shouldRestoreHeaderOnUp(index, firstVisibleIndex) }
                                )
                                ScheduleRailView(
                                    rail,
                                    { _: Int -> focusedRailIndex = index },
                                    { id: String, second: String? -> onPlay(id, null, second) },
                                    railListState,
                                    keyModifier
                                )
                            }

                            else -> Unit
                        }
                        // Talent rails get extra space on top of the normal rail padding: card
                        // padding plus a device-dependent amount.
                        val railSpacing = if (isTalentRail(rail)) {
                            RailVerticalPaddingInDp() + CardPaddingInDp() + Size.forDevice(8, 8, 8).value
                        } else {
                            RailVerticalPaddingInDp()
                        }
                        Spacer(Modifier.height(railSpacing))
                    }
                }
            )
        )
    }

    // Lets the long-lived collector below use the latest rails without restarting.
    val currentNonHeaderRails by rememberUpdatedState(nonHeaderRails)
    // Restarts only when the flow instance changes, which happens when listState or calculator
    // change; both are remembered here.
    LaunchedEffect(visibleProductsFlow) {
        // Remembers products already reported in this session, keyed by id.
        val trackedProducts = LinkedHashMap<String, ProductModel>()
        var lastResumeCount: Int? = null
        visibleProductsFlow.collect { snapshot ->
            // Every resume starts a new impression session.
            if (snapshot.resumeCount != lastResumeCount) {
                trackedProducts.clear()
                lastResumeCount = snapshot.resumeCount
            }
            snapshot.visibleItems.forEach { product ->
                if (trackedProducts.containsKey(product.id)) return@forEach
                // A product present in several rails is attributed to the first rail that contains
                // it.
                val railIndex = currentNonHeaderRails.indexOfFirst { rail -> product in rail.items() }
                // Products not found are not recorded, so they can still be reported once a
                // matching rail appears.
                if (railIndex < 0) return@forEach
                val rail = currentNonHeaderRails[railIndex]
                trackedProducts[product.id] = product
                // For example, with headers, the third product of body rail 1 is tracked at rail
                // position 3 and item position 3.
                moduleTracker.track(
                    product.asPromotionItem(
                        trackedRailIndex(railIndex, hasHeaders),
                        rail.items().indexOf(product) + 1,
                        rail.id
                    )
                )
            }
        }
    }
}

/**
 * The inputs key rememberSaveable, so a different rail id starts from index 0 instead of reusing
 * saved scroll state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun rememberRailsListState(useTvCacheWindow: Boolean, vararg inputs: Any?): LazyListState {
    return if (useTvCacheWindow) {
        rememberSaveable(*inputs, saver = TvRailsListStateSaver) {
            LazyListState(TvRailsCacheWindow, 0, 0)
        }
    } else {
        rememberSaveable(*inputs, saver = LazyListState.Saver) {
            LazyListState()
        }
    }
}

/**
 * Wraps the rail visibility computation in a flow of snapshots. rememberUpdatedState lets the flow
 * read the latest rails, map, header flag and resume count without being rebuilt.
 */
@Composable
fun rememberVisibleProductsFlow(
    listState: LazyListState,
    rails: List<Rail>,
    railListStates: Map<String, LazyListState>,
    calculator: VisibleItemsCalculator<Rail, ProductModel>,
    isHeaderVisible: Boolean = false,
    resumeCount: Int = 0
): Flow<VisibleProductsSnapshot> {
    val currentRails by rememberUpdatedState(rails)
    val currentRailListStates by rememberUpdatedState(railListStates)
    val currentIsHeaderVisible by rememberUpdatedState(isHeaderVisible)
    val currentResumeCount by rememberUpdatedState(resumeCount)
    // Rebuilt only when the outer list state or the calculator changes; snapshotFlow re-runs
    // whenever any state it reads changes, including scroll positions and map entries.
    return remember(listState, calculator) {
        snapshotFlow {
            // Nothing from the rails counts as visible while the header covers them.
            val visibleItems = if (currentIsHeaderVisible) {
                emptySet()
            } else {
                // The rails map uses the same keys as the body's lazy items, which lets the
                // calculator relate visible list items to rails.
                calculator.computeVisibleItems(listState, feedRailsByKey(currentRails), currentRailListStates)
            }
            // The resume count is part of the snapshot, so a resume emits again even if the
            // visible items are unchanged; distinctUntilChanged then drops snapshots equal to the
            // previous one.
            VisibleProductsSnapshot(currentResumeCount, visibleItems)
        }.distinctUntilChanged()
    }
}

/**
 * For example, rail "news" at index 3 gives "news-3", so two rails with the same id at different
 * positions get different keys.
 */
fun feedRailListKey(railId: String, index: Int): String = "$railId-$index"

/**
 * Keys are unique because each includes the index, so toMap drops no rails.
 */
fun feedRailsByKey(rails: List<Rail>): Map<Any, Rail> =
    rails.mapIndexed<Rail, Pair<Any, Rail>> { index, rail -> feedRailListKey(rail.id, index) to rail }.toMap()

/**
 * Returns -1 when no rail would draw.
 */
fun firstVisibleRailIndex(rails: List<Rail>, favorites: List<String>): Int =
    rails.indexOfFirst { shouldDisplayRail(it, favorites) }

/**
 * Only generic rails styled FAVORITE are filtered. Such a rail shows when at least one of its item
 * ids is in favorites, and a rail with null items is hidden.
 */
fun isRailVisibleForLocalFavorites(rail: Rail, favorites: List<String>): Boolean {
    val data = (rail.content as? GenericContent)?.model ?: return true
    if (data.type != RailStyle.FAVORITE) return true
    val favoriteIds = favorites.toHashSet()
    return (data.items ?: emptyList()).any { it.id in favoriteIds }
}

fun isTalentRail(rail: Rail): Boolean =
    (rail.content as? GenericContent)?.model?.type == RailStyle.CIRCLE

/**
 * Content without items, including null item lists, yields an empty list; collection items are
 * copied into an immutable list.
 */
fun Rail.items(): ImmutableList<ProductModel> {
    return when (val content = content) {
        is GenericContent -> content.model.items ?: persistentListOf()
        is ScheduleContent -> content.model.items ?: persistentListOf()
        is CollectionContent -> content.model.items?.toImmutableList() ?: persistentListOf()
        else -> persistentListOf()
    }
}

/**
 * Both the rail's own flag and the favorites rule must allow it.
 */
fun shouldDisplayRail(rail: Rail, favorites: List<String>): Boolean =
    rail.isVisible && isRailVisibleForLocalFavorites(rail, favorites)

/**
 * For example, with firstValidIndex 2, only rail 2 returns true; when no rail draws, the value -1
 * matches no index.
 */
fun shouldRestoreHeaderOnUp(railIndex: Int, firstValidIndex: Int): Boolean = railIndex == firstValidIndex

// Tracking positions are 1-based and the header, when present, takes the first one.
fun trackedRailIndex(railIndex: Int, hasHeaders: Boolean): Int = railIndex + if (hasHeaders) 2 else 1
