/*
 * Renders the EPG channel detail screen: a top bar with a calendar, a channel picker pill and a
 * maturity badge sits above a horizontal wheel pager that shows one schedule page per channel,
 * with neighbours peeking at the sides. One PagerState, rebuilt when the channel ids or the wheel
 * change, is the shared source of truth. Its settled page is saved for restore, reported to the
 * caller as a channel id, and drives haptics, the accessibility switch actions and the pill's
 * announced title; its current page picks the channel the pill shows. Picks from the pill and from
 * accessibility actions scroll that same state, and a ChannelPickScroll target marks picker-driven
 * scrolls so they do not also play the swipe tick. While the page widen progress locks paging,
 * user scrolling is off, horizontal drags show a stretch overscroll, and neighbouring pages
 * swallow taps and vertical drags.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberPlatformOverscrollFactory
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import java.util.concurrent.CancellationException

import kotlin.math.abs

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.ChannelHeroWheelCardFraction
import rbak.dtv.foundation.android.extensions.channelHeroWheelFocus
import rbak.dtv.foundation.android.extensions.ChannelHeroWheelGap
import rbak.dtv.foundation.android.extensions.channelHeroWheelPeek
import rbak.dtv.foundation.android.extensions.channelHeroWheelTransform
import rbak.dtv.foundation.android.extensions.rememberChannelHeroWheelFlingBehavior
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.previews.PreviewChannelsProvider
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.previews.toChannelUiState
import rbak.dtv.foundation.android.screens.epg.EpgHeaderFadeView
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelPagerAccessibility
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelWheel
import rbak.dtv.foundation.android.screens.epg.common.EpgPageWidenState
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.EpgCardFullWidthMargin
import rbak.dtv.foundation.android.screens.epg.common.epgChannelWheel
import rbak.dtv.foundation.android.screens.epg.common.epgChannelWheelPivotYFraction
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroMaxHeightToWidth
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroTopGap
import rbak.dtv.foundation.android.screens.epg.common.EpgPastRowPeek
import rbak.dtv.foundation.android.screens.epg.common.epgPill
import rbak.dtv.foundation.android.screens.epg.common.EpgPillContentPadding
import rbak.dtv.foundation.android.screens.epg.common.EpgPillHeight
import rbak.dtv.foundation.android.screens.epg.common.isEpgPagingLocked
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.restoredWheelPage
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.CalendarView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.extensions.debounceClickable
import rbak.views.android.common.views.common.CommonTextView

import unnamed.BadgeSet
import unnamed.ProductModel
import unnamed.toBadgeSet

/**
 * Builds the wheel's PagerState and keeps the last settled page in saved state, so the pager can
 * reopen on that page after recreation while the channel ids and wheel.loops stay unchanged. The
 * start page comes from restoredWheelPage, given the saved page and the index of zoneOffsetId
 * among the channel ids; that index is -1 when the id is absent.
 */
@Composable
private fun rememberEpgChannelWheelPagerState(
    channels: BadgeSet<ChannelUiState>,
    zoneOffsetId: String,
    wheel: EpgChannelWheel,
): PagerState {
    // Keyed on channels, so the id list, and everything keyed on it below, is rebuilt only when
    // the channel set changes.
    val channelIds = remember(channels) { channels.map { it.channel.id } }

    // Last settled page, restored while the channel list and wheel size stay the same.
    var restoredPage by rememberSaveable(channelIds, wheel.loops) { mutableIntStateOf(-1) }
    // A new PagerState is created whenever the ids or the wheel change. The page count is read
    // through a lambda from wheel.pageCount.
    val pagerState = remember(channelIds, wheel) {
        val channelIndex = channelIds.indexOf(zoneOffsetId)
        PagerState(
            currentPage = restoredWheelPage(restoredPage, channelIndex, wheel),
            pageCount = { wheel.pageCount },
        )
    }
    // Records every settled page into the saved value, the first one included. Restarting with
    // each new pagerState keeps the saved value tied to the live state.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { settledPage ->
            restoredPage = settledPage
        }
    }
    return pagerState
}

/**
 * Plays a light tick each time the pager settles on a new page after a user swipe. A pending pick
 * target suppresses the tick, because the pick already played its own feedback. The target is
 * cleared once the pager settles on it.
 */
@Composable
private fun EpgChannelWheelHapticsEffect(
    pagerState: PagerState,
    channelPickScroll: ChannelPickScroll,
) {
    val hapticFeedback = LocalHapticFeedback.current
    LaunchedEffect(pagerState, channelPickScroll) {
        // drop(1) skips the value present when collection starts, so opening the screen or
        // recreating the state does not tick.
        snapshotFlow { pagerState.settledPage }
            .drop(1)
            .collect { settledPage ->
                val target = channelPickScroll.targetPage
                when {
                    target == null -> hapticFeedback.performHapticFeedback(
                        HapticFeedbackType.TextHandleMove,
                    )
                    // A settle on some other page while a target is pending does neither. The
                    // target stays until a settle reaches it or scrollToPickedChannelPage clears
                    // it on cancellation.
                    target == settledPage -> channelPickScroll.targetPage = null
                }
            }
    }
}

/**
 * Reports the channel id of each settled page to the caller, the first value included, so the
 * caller also learns the starting channel. Wheel pages map back to channel indexes through
 * wheel.channelIndexOf. The collector restarts when the pager state or the channel set changes.
 */
@Composable
private fun ReportSettledChannelEffect(
    pagerState: PagerState,
    channels: BadgeSet<ChannelUiState>,
    wheel: EpgChannelWheel,
    onChannelSettled: (String) -> Unit,
) {
    LaunchedEffect(pagerState, channels) {
        snapshotFlow { pagerState.settledPage }.collect { settledPage ->
            onChannelSettled(channels[wheel.channelIndexOf(settledPage)].channel.id)
        }
    }
}

/**
 * Entry point of the screen. It derives the wheel from the channel count and owns the pager state
 * and the coroutine scope for programmatic scrolls. It also separates the channel shown in the top
 * bar, which follows the current page while swiping, from the settled channel used for titles and
 * announcements.
 */
@Composable
fun CommonEpgChannelDetailView(
    modifier: Modifier = Modifier,
    channels: BadgeSet<ChannelUiState>,
    zoneOffsetId: String,
    onChannelSettled: (String) -> Unit,
    onProgramClick: (String, String?) -> Unit,
    onContentClick: (ProductModel) -> Unit,
    onDateSelected: (Long?) -> Unit,
    state: EpgScrollAnchorState,
    headerFadeProgress: () -> Float = { 0f },
) {
    val channelCount = channels.size
    // Recomputed only when the count changes, so a reordered list of the same size keeps the same
    // wheel.
    val wheel = remember(channelCount) { epgChannelWheel(channelCount) }
    val pagerState = rememberEpgChannelWheelPagerState(
        channels = channels,
        zoneOffsetId = zoneOffsetId,
        wheel = wheel,
    )
    val hapticFeedback = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // Read here so that this composable recomposes whenever the settled page changes.
    val settledPage = pagerState.settledPage
    // Page that an accessibility channel switch targeted, which lets that page's hero take focus
    // once the pager arrives there. Null means no request is pending.
    var heroFocusPage by remember { mutableStateOf<Int?>(null) }
    // A hero focus request only holds while the pager stays on the page it was made for.
    LaunchedEffect(settledPage) {
        // Example: the pager is settled on 4 and an action sets 5 and animates. When it settles at
        // 5, this sees 5 == 5 and keeps the request; if the user swipes to 3 instead, the request
        // is dropped.
        if (heroFocusPage != settledPage) {
            heroFocusPage = null
        }
    }
    val clearHeroFocus = { heroFocusPage = null }
    // Switch actions record the target before launching the animated scroll, so the request is
    // already in place when the pager settles.
    val switchActions = rememberChannelSwitchActions(pagerState) { target ->
        heroFocusPage = target
        scope.launch {
            pagerState.scrollToChannelPage(page = target, animate = true)
        }
    }
    // One pick tracker per pager state, shared by the haptics effect and the picker scrolls.
    val channelPickScroll = remember(pagerState) { ChannelPickScroll() }
    EpgChannelWheelHapticsEffect(
        pagerState = pagerState,
        channelPickScroll = channelPickScroll,
    )
    ReportSettledChannelEffect(
        pagerState = pagerState,
        channels = channels,
        wheel = wheel,
        onChannelSettled = onChannelSettled,
    )
    // Follows currentPage, so the pill's title updates during a swipe before the pager settles.
    val channelIndexOf = wheel.channelIndexOf(pagerState.currentPage)
    // Falls back to the first channel when the mapped index lies outside the list.
    val pillChannel = channels.getOrNull(channelIndexOf) ?: channels.first()
    val channel = pillChannel.channel
    // Falls back to the current page's channel when the settled index is out of range.
    val settledChannel = channels.getOrNull(wheel.channelIndexOf(settledPage))?.channel ?: channel
    val channelTitles = remember(channels) { channels.map { it.channel.title }.toBadgeSet() }
    // Remembered once, so the pane title keeps the channel that was settled on first composition
    // even after the user swipes.
    val initialPaneTitle = remember { settledChannel.title }
    val isLowEnd = LocalLowEndDeviceState.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Theme.colors.dark4)
            .semantics {
                paneTitle = initialPaneTitle
            },
    ) {
        val detailTopBar: @Composable () -> Unit = {
            EpgDetailTopBar(
                channel = channel,
                channelTitle = settledChannel.title,
                selectedDateMillis = pillChannel.selectedDateMillis,
                calendarVisible = !pillChannel.shouldHideCalendar,
                onDateSelected = { millis -> onDateSelected(millis) },
                channelNames = channelTitles,
                channelIndex = channelIndexOf,
                onChannelPicked = { pickedIndex ->
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.ContextClick)
                    val destination = wheel.pageForChannel(pagerState.currentPage, pickedIndex)
                    scope.launch {
                        // The destination comes from wheel.pageForChannel, given the current page
                        // and the picked index. It is marked as a pick target before scrolling so
                        // that the settle does not also play the swipe tick. Low-end devices jump
                        // there without animation.
                        pagerState.scrollToPickedChannelPage(
                            page = destination,
                            animate = !isLowEnd,
                            channelPickScroll = channelPickScroll,
                        )
                    }
                },
            )
        }
        // When a header band is provided through LocalEpgHeaderBand, the top bar is handed to
        // EpgHeaderBandSelector; otherwise it is placed directly above the pager.
        if (LocalEpgHeaderBand.current != null) {
            EpgHeaderBandSelector(detailTopBar)
        } else {
            detailTopBar()
        }
        // Takes the remaining height of the column under the top bar.
        EpgChannelWheelPager(
            pagerState = pagerState,
            wheel = wheel,
            channels = channels,
            settledPage = settledPage,
            keyboardIconPage = heroFocusPage,
            channelSwitchActions = switchActions,
            onHeroFocusConsumed = clearHeroFocus,
            scrollAnchorState = state,
            onProgramClick = onProgramClick,
            onContentClick = onContentClick,
            headerFadeProgress = headerFadeProgress,
            modifier = Modifier.fillMaxWidth().weight(1f),
        )
    }
}

/**
 * Lays out the wheel. Each global page maps to a channel, gets the wheel transform, accessibility
 * rules and input blocking, and renders its schedule. OneChannelSwipe receives touch downs, nested
 * scrolls and settle events and is also handed to the fling behavior. The widen state is shared
 * with every page and locks paging while its progress calls for it.
 */
@Composable
private fun EpgChannelWheelPager(
    pagerState: PagerState,
    wheel: EpgChannelWheel,
    channels: BadgeSet<ChannelUiState>,
    settledPage: Int,
    keyboardIconPage: Int?,
    channelSwitchActions: List<CustomAccessibilityAction>,
    onHeroFocusConsumed: () -> Unit,
    scrollAnchorState: EpgScrollAnchorState,
    onProgramClick: (String, String?) -> Unit,
    onContentClick: (ProductModel) -> Unit,
    headerFadeProgress: () -> Float,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val headerBand = LocalEpgHeaderBand.current
    val epgChannelHeroTopGap = EpgHeroTopGap
    // Top inset used for the pivot: the past-row peek plus the hero's top gap.
    val epgTopInset = EpgPastRowPeek + epgChannelHeroTopGap
    // Recreated when the pager state or the layout direction changes.
    val oneChannelSwipe = remember(pagerState, isRtl) {
        OneChannelSwipe(pagerState, isRtl)
    }
    // Tells the swipe tracker which page it landed on each time scrolling stops, including the
    // initial not-scrolling value.
    LaunchedEffect(oneChannelSwipe) {
        snapshotFlow { pagerState.isScrollInProgress }.collect { isScrolling ->
            if (!isScrolling) oneChannelSwipe.onPageSettled(pagerState.currentPage)
        }
    }
    val pagerFlingBehavior = rememberChannelHeroWheelFlingBehavior(pagerState, oneChannelSwipe)
    val pageWiden = remember { EpgPageWidenState() }
    // derivedStateOf keeps readers from recomposing on every progress change; they update only
    // when the locked result flips.
    val pagerLocked by remember { derivedStateOf { isEpgPagingLocked(pageWiden.progress) } }
    val heroArtworkSettledFraction = ChannelHeroWheelCardFraction
    val wheelMaxHeightToWidth = EpgHeroMaxHeightToWidth
    BoxWithConstraints(modifier = modifier) {
        // Width of the strip of neighbouring page left visible on each side, computed from the
        // available width and the settled card fraction.
        val peek = channelHeroWheelPeek(maxWidth.value, heroArtworkSettledFraction)
        // Floored at zero, so a narrow peek never yields a negative inset.
        val cardInset = (peek - EpgCardFullWidthMargin).coerceAtLeast(Size.zero().dp)
        // An object with no overrides uses the interface's default methods, which consume no
        // scroll and no fling. It is passed as the pager's page connection.
        val pageNestedScrollConnection = remember(pagerState, density) {
            object : NestedScrollConnection {}
        }
        // The peek padding on both sides lets neighbours show, and beyondViewportPageCount = 1
        // keeps one extra page composed on each side. pagerLocked toggles the stretch overscroll
        // and user scrolling together.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .stretchWhenPagingLocked(isLocked = pagerLocked)
                .oneChannelSwipe(oneChannelSwipe),
            contentPadding = PaddingValues(horizontal = peek),
            beyondViewportPageCount = 1,
            pageSpacing = ChannelHeroWheelGap.dp,
            flingBehavior = pagerFlingBehavior,
            userScrollEnabled = !pagerLocked,
            pageNestedScrollConnection = pageNestedScrollConnection,
        ) { globalPageIndex ->
            val channelIndex = wheel.channelIndexOf(globalPageIndex)
            // Indexed directly, so channelIndexOf must return a valid index for every global page.
            val channel = channels[channelIndex]
            val isCurrentPage = globalPageIndex == pagerState.currentPage
            // Hero focus is granted only to a page that is both settled and the target of a
            // pending switch request.
            val scheduleAccessibility = EpgChannelPagerAccessibility(
                channelIndex,
                channels.size,
                channelSwitchActions,
                globalPageIndex == settledPage && keyboardIconPage != null &&
                    globalPageIndex == keyboardIconPage,
                onHeroFocusConsumed,
            )
            // Signed distance from the current scroll position, in pages. Example: with current
            // page 5 and fraction 0.3, page 6 gets 0.7 and page 5 gets -0.3. It is kept as a
            // lambda so the position is read where it is invoked, not while composing the page.
            val pageOffset = {
                globalPageIndex - pagerState.currentPage - pagerState.currentPageOffsetFraction
            }
            // The vertical pivot for the wheel transform is computed at layer time from the layer
            // size, the top inset in pixels plus any header band inset, and the band's expanded
            // inset; without a band, both band terms are zero. Neighbour pages block input only
            // while paging is locked.
            val pageModifier = Modifier.epgWheelPage(
                isSettledPage = globalPageIndex == settledPage,
                isCurrentPage = isCurrentPage,
                pageOffset = pageOffset,
                isRtl = isRtl,
                widenProgress = { pageWiden.progress },
                pivotYFraction = { layerScope ->
                    val bandInset = headerBand?.insetPx?.toFloat() ?: 0f
                    epgChannelWheelPivotYFraction(
                        layerScope.size.width,
                        layerScope.size.height,
                        with(layerScope) { epgTopInset.toPx() } + bandInset,
                        headerBand?.expandedInsetPx?.toFloat() ?: 0f,
                        wheelMaxHeightToWidth,
                    )
                },
                isInputBlocked = !isCurrentPage && pagerLocked,
            )
            // Neighbouring pages on either side count as live.
            val liveWindowPage = abs(globalPageIndex - pagerState.currentPage) <= 1
            // The hero focus lambda turns the live page offset into a focus value through
            // channelHeroWheelFocus.
            EpgChannelSchedulePage(
                channel,
                isCurrentPage,
                liveWindowPage,
                { channelHeroWheelFocus(pageOffset()) },
                onProgramClick,
                onContentClick,
                scrollAnchorState,
                pageModifier,
                scheduleAccessibility,
                pageWiden,
                cardInset,
            )
        }
        // Drawn after the pager inside the box, so the fade sits on top of it.
        EpgHeaderFadeView(headerFadeProgress)
    }
}

/**
 * Applies the per-page behaviour in order: semantics, stacking, input blocking, then the wheel
 * transform. Only the settled page stays visible to accessibility services, since every other page
 * has its semantics cleared and hidden. The current page is drawn above its neighbours.
 */
private fun Modifier.epgWheelPage(
    isSettledPage: Boolean,
    isCurrentPage: Boolean,
    pageOffset: () -> Float,
    isRtl: Boolean,
    widenProgress: () -> Float,
    pivotYFraction: (GraphicsLayerScope) -> Float,
    isInputBlocked: Boolean,
): Modifier =
    this
        .then(
            if (isSettledPage) Modifier
            else Modifier.clearAndSetSemantics { hideFromAccessibility() },
        )
        .zIndex(if (isCurrentPage) 1f else 0f)
        .blockTapsAndVerticalDrags(isBlocked = isInputBlocked)
        .channelHeroWheelTransform(pageOffset, isRtl, widenProgress, pivotYFraction)

/**
 * Consumes every pointer change whose movement is at least as vertical as it is horizontal, in the
 * Initial pass before the page's children see it. A tap has zero delta, and 0 >= 0 holds, so taps
 * are consumed too, while mostly horizontal moves pass through to the pager. When not blocked, the
 * modifier is returned unchanged.
 */
private fun Modifier.blockTapsAndVerticalDrags(isBlocked: Boolean): Modifier =
    if (isBlocked) {
        pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    event.changes.forEach { change ->
                        val delta = change.position - change.previousPosition
                        if (abs(delta.y) >= abs(delta.x)) change.consume()
                    }
                }
            }
        }
    } else {
        this
    }

/**
 * Notifies the swipe tracker of each gesture's first touch, even one a child has already consumed,
 * and also installs the tracker as a nested scroll connection for the subtree.
 */
private fun Modifier.oneChannelSwipe(swipe: OneChannelSwipe): Modifier =
    pointerInput(swipe) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            swipe.onTouchDown()
        }
    }.nestedScroll(swipe)

/**
 * Builds the custom accessibility actions for the settled page: next only when a later page
 * exists, previous only when an earlier one does. Example: with 10 pages, page 9 gets only
 * previous and page 0 only next. Each action returns true to report that it was handled.
 */
@Composable
private fun rememberChannelSwitchActions(
    pagerState: PagerState,
    onSwitch: (targetPage: Int) -> Unit,
): List<CustomAccessibilityAction> {
    val prevLabel = stringResource(R.string.epg_accessibility_previous_channel)
    val nextLabel = stringResource(R.string.epg_accessibility_next_channel)
    val settledPage = pagerState.settledPage
    val pageCount = pagerState.pageCount
    // Rebuilt when the settled page, the page count or the labels change, so the targets always
    // point at the neighbours of the current settled page.
    return remember(pagerState, settledPage, pageCount, prevLabel, nextLabel) {
        buildList {
            if (settledPage < pagerState.pageCount - 1) {
                add(CustomAccessibilityAction(nextLabel) { onSwitch(settledPage + 1); true })
            }
            if (settledPage > 0) {
                add(CustomAccessibilityAction(prevLabel) { onSwitch(settledPage - 1); true })
            }
        }
    }
}

/**
 * Animates or jumps to the page and suspends until the scroll finishes or is cancelled.
 */
private suspend fun PagerState.scrollToChannelPage(
    page: Int,
    animate: Boolean,
) {
    if (animate) animateScrollToPage(page)
    else scrollToPage(page)
}

/**
 * Sets the pick target before scrolling, so the haptics effect treats the resulting settle as a
 * pick. If the scroll is cancelled, for example by a user drag or a newer scroll, the target is
 * cleared only when it still equals this page, which leaves a newer pick's target in place. The
 * exception is rethrown so that cancellation keeps propagating.
 */
private suspend fun PagerState.scrollToPickedChannelPage(
    page: Int,
    animate: Boolean,
    channelPickScroll: ChannelPickScroll,
) {
    channelPickScroll.targetPage = page
    // Coroutine cancellation is caught here because kotlinx's CancellationException is an alias of
    // the java.util.concurrent type.
    try {
        scrollToChannelPage(
            page = page,
            animate = animate,
        )
    } catch (error: CancellationException) {
        if (channelPickScroll.targetPage == page) {
            channelPickScroll.targetPage = null
        }
        throw error
    }
}

// Shows the platform stretch overscroll on horizontal drags while the pager itself is locked.
@Composable
private fun Modifier.stretchWhenPagingLocked(
    isLocked: Boolean,
): Modifier {
    // The scrollable's state consumes 0 of each delta, so the whole drag is left over for the
    // overscroll effect and shows as a stretch. It only receives input while isLocked, and
    // overscroll() draws that same effect.
    val overscrollFactory = rememberPlatformOverscrollFactory()
    // Remembered per factory, so the effect survives recomposition.
    val overscrollEffect = remember(overscrollFactory) { overscrollFactory.createOverscrollEffect() }
    return this
        .scrollable(
            state = rememberScrollableState { 0f },
            orientation = Orientation.Horizontal,
            overscrollEffect = overscrollEffect,
            enabled = isLocked,
        )
        .overscroll(overscrollEffect)
}

/**
 * Lays out the header row: the calendar, then the channel pill filling the remaining width, then
 * the maturity badge. channel and channelIndex follow the current page, while channelTitle is the
 * settled channel's.
 */
@Composable
private fun EpgDetailTopBar(
    channel: ChannelModel,
    channelTitle: String,
    selectedDateMillis: Long?,
    calendarVisible: Boolean,
    onDateSelected: (Long?) -> Unit,
    channelNames: ImmutableList<String>,
    channelIndex: Int,
    onChannelPicked: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(EpgHeaderBandSelectorHeight)
            .fillMaxWidth()
            .padding(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CalendarView(
            channel,
            selectedDateMillis,
            onDateSelected,
            calendarVisible,
            Theme.colors.light10,
            Theme.colors.textPrimary,
            Theme.colors.textPrimary,
            Theme.typography.label,
            EpgPillContentPadding,
            false,
            EpgPillHeight,
            false,
        )
        Box(modifier = Modifier.weight(1f)) {
            ChannelPill(
                title = channel.title,
                settledChannelTitle = channelTitle,
                channelNames = channelNames,
                selectedIndex = channelIndex,
                onChannelPicked = onChannelPicked,
            )
        }
        MaturityBadge(channel)
    }
}

/**
 * Shows a badge only when the channel has a model whose maturity data maps to an annotation;
 * otherwise it renders nothing.
 */
@Composable
private fun MaturityBadge(channel: ChannelModel) {
    val badge = channel.model?.maturityData?.toBadgeAnnotation()
    if (badge != null) {
        BadgeAnnotationView(model = badge)
    }
}

/**
 * Pill showing the current channel's title that opens a dropdown of all channel names. Choosing an
 * entry closes the menu, and the callback fires only when the entry differs from selectedIndex, so
 * picking the current channel causes no scroll.
 */
@Composable
private fun ChannelPill(
    title: String,
    settledChannelTitle: String,
    channelNames: ImmutableList<String>,
    selectedIndex: Int,
    onChannelPicked: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Menu open state is local to the pill and is not saved across recreation.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .epgPill(EpgPillHeight, Theme.colors.light10)
                .accessibilityBorder(CircleShape)
                .debounceClickable { expanded = true }
                .accessibilityButtonModifier()
                .padding(EpgPillContentPadding),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Visually the text shows the title that changes while swiping, while its semantics
            // announce the settled title.
            CommonTextView(
                modifier = Modifier.channelTitleSemantics(settledChannelTitle),
                text = title,
                style = Theme.typography.label,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(Theme.colors.dark3),
        ) {
            // Entry indexes match channel indexes, because the names were mapped from channels in
            // order; onChannelPicked receives that index.
            channelNames.forEachIndexed { index, name ->
                val isSelected = index == selectedIndex
                // Marks the current channel as selected for accessibility and dims the other
                // entries.
                DropdownMenuItem(
                    text = {
                        CommonTextView(
                            text = name,
                            style = Theme.typography.body1,
                            color = if (isSelected) Theme.colors.textPrimary else Theme.colors.light60,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    onClick = {
                        expanded = false
                        if (!isSelected) {
                            onChannelPicked(index)
                        }
                    },
                    modifier = Modifier.semantics { selected = isSelected },
                )
            }
        }
    }
}

// The pill announces the settled channel, politely, instead of the title shown while swiping.
private fun Modifier.channelTitleSemantics(settledChannelTitle: String): Modifier =
    clearAndSetSemantics {
        contentDescription = settledChannelTitle
        liveRegion = LiveRegionMode.Polite
    }

/**
 * Converts the provided ChannelModels to ChannelUiState, passes the first channel's id as
 * zoneOffsetId and supplies no-op callbacks with a fresh scroll anchor state.
 */
@Composable
private fun CommonEpgChannelDetailPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: BadgeSet<ChannelModel>,
) {
    BasePreview {
        WithPreviewEntitlementChecker {
            CommonEpgChannelDetailView(
                channels = channels.map { it.toChannelUiState() }.toBadgeSet(),
                zoneOffsetId = channels.first().id,
                onChannelSettled = {},
                onProgramClick = { _, _ -> },
                onContentClick = {},
                onDateSelected = {},
                state = rememberEpgScrollAnchorState(),
            )
        }
    }
}

/**
 * Uses the same arguments as CommonEpgChannelDetailPreview.
 */
@Composable
private fun CommonEpgChannelDetailTabletPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: BadgeSet<ChannelModel>,
) {
    BasePreview {
        WithPreviewEntitlementChecker {
            CommonEpgChannelDetailView(
                channels = channels.map { it.toChannelUiState() }.toBadgeSet(),
                zoneOffsetId = channels.first().id,
                onChannelSettled = {},
                onProgramClick = { _, _ -> },
                onContentClick = {},
                onDateSelected = {},
                state = rememberEpgScrollAnchorState(),
            )
        }
    }
}
