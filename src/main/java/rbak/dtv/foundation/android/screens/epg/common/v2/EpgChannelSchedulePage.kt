/*
 * Renders one channel's program guide page for a selected day: past programs, a large hero card
 * for the live or chosen program, then upcoming programs, all in one vertically scrolling list. A
 * crossfade swaps the whole page content when the selected date changes. The private helper
 * decides whether this page shows its past and upcoming rows or only the hero, based on whether
 * the page is current or near the visible one. It also keeps the list scrolled to the hero when
 * the page is revealed or left. Scroll anchoring, snap flinging, edge-swipe widening and the
 * upcoming-row entrance animation are driven by shared state objects passed in from the pager.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.max
import rbak.dtv.foundation.android.extensions.defaultDateMillis
import rbak.dtv.foundation.android.extensions.headerCollapseBody
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.common.EPG_SNAP_WINDOW
import rbak.dtv.foundation.android.screens.epg.common.EPG_UPCOMING_ENTRY_SLIDE_DISTANCE
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelPagerAccessibility
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroCard
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroSnapFlingBehavior
import rbak.dtv.foundation.android.screens.epg.common.EpgPageWidenState
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorEffect
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.anchorToHero
import rbak.dtv.foundation.android.screens.epg.common.epgHeroHeight
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroMaxHeightToWidth
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroTopGap
import rbak.dtv.foundation.android.screens.epg.common.EpgPastRowPeek
import rbak.dtv.foundation.android.screens.epg.common.EpgScheduleRowMinHeight
import rbak.dtv.foundation.android.screens.epg.common.heroBottomFillerHeight
import rbak.dtv.foundation.android.screens.epg.common.isAtItem
import rbak.dtv.foundation.android.screens.epg.common.programsForDate
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgPageWiden
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgUpcomingRowsEntry
import rbak.dtv.foundation.android.screens.epg.common.scheduleItems
import rbak.dtv.foundation.android.screens.epg.common.splitDayAroundHero
import rbak.dtv.foundation.android.screens.epg.common.upcomingEntryRowAlpha
import rbak.dtv.foundation.android.screens.epg.common.upcomingEntryRowTranslationY
import rbak.dtv.foundation.android.screens.epg.common.widenBeyondPage
import rbak.theme.android.extensions.Size
import unnamed.ProductModel

@Composable
fun EpgChannelSchedulePage(
    state: ChannelUiState,
    isCurrentPage: Boolean,
    isNearPage: Boolean,
    upcomingOffset: () -> Float,
    onChannelSelected: (String, String) -> Unit,
    onProgramClick: (ProductModel) -> Unit,
    scrollAnchorState: EpgScrollAnchorState,
    modifier: Modifier = Modifier,
    accessibility: EpgChannelPagerAccessibility? = null,
    pageWidenState: EpgPageWidenState? = null,
    headerOffset: Dp = 0.dp,
) {
    val channel = state.channel
    val density = LocalDensity.current
    val view = LocalHapticFeedback.current

    // The default date is recomputed only when the channel changes; a null selected date from the
    // UI state falls back to it.
    val defaultDate = remember(channel) { channel.defaultDateMillis() }
    val selectedDate = state.selectedDateMillis ?: defaultDate

    val isLowEndDevice = LocalLowEndDeviceState.current
    // During the crossfade both the outgoing and incoming dates are composed, so everything keyed
    // on the lambda's date exists once per date shown.
    androidx.compose.animation.Crossfade(
        targetState = selectedDate,
        modifier = modifier.fillMaxSize(),
        animationSpec = tween(if (isLowEndDevice) 0 else 300),
        label = "epgDateChange",
    ) { date ->
        val programs = remember(channel, date) { channel.programsForDate(date) }
        // Only the default date can show the hero card, and only when the channel also has a live
        // program.
        val isDefaultDate = date == defaultDate
        val schedule = remember(date, channel) {
            splitDayAroundHero(programs, channel.liveProgram, isDefaultDate)
        }
        val heroProgram = schedule.heroProgram
        // This is false for the outgoing date while the crossfade runs, which turns off scroll
        // anchoring and header collapse for that copy.
        val isSelectedDate = date == selectedDate
        val shouldShowHeroCard = isDefaultDate && channel.liveProgram != null

        var previewProduct by remember { mutableStateOf<ProductModel?>(null) }
        var previewBounds by remember { mutableStateOf<Rect?>(null) }
        // A long press plays a haptic tick and stores the product and its bounds, which makes the
        // preview sheet below appear.
        val onProgramLongClick = remember<(ProductModel, Rect?) -> Unit>(view) {
            { product, bounds ->
                view.performHapticFeedback(HapticFeedbackType.LongPress)
                previewBounds = bounds
                previewProduct = product
            }
        }

        val listState = rememberLazyListState()
        // The hero row comes right after the past programs.
        val heroItemIndex = schedule.pastPrograms.size
        val ownsScheduleRows = rememberOwnsScheduleRows(
            listState = listState,
            pageId = channel.id,
            selectedDateMillis = date,
            heroItemIndex = heroItemIndex,
            isCurrentPage = isCurrentPage,
            isNearPage = isNearPage,
            isLowEndDevice = isLowEndDevice,
        )
        // Pages that don't own their rows only show the hero.
        val pastPrograms = if (ownsScheduleRows) schedule.pastPrograms else emptyList()
        val upcomingPrograms = if (ownsScheduleRows) schedule.futurePrograms else emptyList()
        val rowSpacing = Size.forDevice(mobile = 8, tablet = 8).value
        val bottomPadding = Size.forDevice(mobile = 12, tablet = 12).value
        val headerBand = LocalEpgHeaderBand.current
        val heroTopGap = EpgHeroTopGap
        // The top padding leaves room for part of the last past row to show above the hero, plus
        // the hero's gap.
        val topPadding = EpgPastRowPeek + heroTopGap

        val contentPadding = rememberEpgHeaderBandPadding(
            PaddingValues(
                start = 0.dp,
                top = topPadding,
                end = 0.dp,
                bottom = bottomPadding,
            )
        )

        // Anchoring only applies to the copy that is both on the current page and showing the
        // selected date.
        EpgScrollAnchorEffect(
            scrollAnchorState,
            listState,
            heroItemIndex,
            isCurrentPage && isSelectedDate,
        )

        val upcomingEntry = rememberEpgUpcomingRowsEntry(isCurrentPage, isNearPage)
        val notCurrentPage = !isCurrentPage
        val entranceSlideDistancePx =
            with(density) { EPG_UPCOMING_ENTRY_SLIDE_DISTANCE.toPx() }
        val heroSelected = isCurrentPage && isSelectedDate
        val heroMaxHeightToWidth = EpgHeroMaxHeightToWidth
        val upcomingHostMinHeight = EpgScheduleRowMinHeight
        val snapWindowPx = with(density) { EPG_SNAP_WINDOW.toPx() }
        val decaySpec = rememberSplineBasedDecay<Float>()

        // The derived state is true while the item keyed "hero" is among the visible items, and it
        // only triggers recomposition when that answer flips.
        val listIsScrolledPastHero by remember(listState) {
            derivedStateOf {
                listState.layoutInfo.visibleItemsInfo.any { it.key == "hero" }
            }
        }

        // The expanded header band inset is converted from pixels to dp and is zero when no header
        // band is provided.
        val searchBandInset = with(density) { (headerBand?.expandedInsetPx ?: 0).toDp() }

        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            val boxMaxHeight = maxHeight
            val upcomingCount = upcomingPrograms.size
            // The hero height is computed from the space left under the header band, clamped at
            // zero, together with the page width and the maximum height-to-width ratio.
            val currentHeroHeight = epgHeroHeight(
                maxOf(boxMaxHeight - searchBandInset, Size.zero().value).value,
                0.64285713f,
                maxWidth.value,
                heroMaxHeightToWidth,
            )
            val heroHeightPxFinal = with(density) { currentHeroHeight.toPx() }
            val edgeSwipeWidenPx = rememberEpgPageWiden(
                listState,
                heroItemIndex,
                heroHeightPxFinal,
                headerOffset,
                pageWidenState,
                heroSelected,
            )
            // The fling behavior is rebuilt whenever any remembered key changes. Its snap distance
            // is never smaller than the hero height, so with a 200 px window and a 600 px hero it
            // is 600 px. A confirm haptic plays through the callback it is given.
            val heroFling = remember(listState, heroItemIndex, snapWindowPx, heroHeightPxFinal, decaySpec, isLowEndDevice) {
                val maxSnapPx = max(snapWindowPx, heroHeightPxFinal)
                EpgHeroSnapFlingBehavior(
                    listState,
                    heroItemIndex,
                    heroHeightPxFinal,
                    { maxSnapPx },
                    decaySpec,
                    { view.performHapticFeedback(HapticFeedbackType.Confirm) },
                    isLowEndDevice,
                )
            }
            // The filler height fills the viewport below the hero and upcoming rows, so the hero
            // can still scroll to the top when there are few upcoming programs; the filler item is
            // added only when this value is positive.
            val viewportBelowHeaderBand = heroBottomFillerHeight(
                boxMaxHeight - topPadding,
                currentHeroHeight,
                upcomingCount,
                rowSpacing,
                bottomPadding,
                upcomingHostMinHeight,
            )

            LazyColumn(
                modifier = Modifier
                    .widenBeyondPage(edgeSwipeWidenPx)
                    .fillMaxSize()
                    .headerCollapseBody(listState, isCurrentPage && isSelectedDate),
                state = listState,
                contentPadding = contentPadding,
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(rowSpacing),
                flingBehavior = heroFling,
            ) {
                // Past rows are hidden on pages other than the current one, and their alpha
                // follows the upcoming offset directly.
                scheduleItems(
                    items = pastPrograms,
                    onClickInfo = onProgramClick,
                    onLongPress = onProgramLongClick,
                    keyPrefix = "past_",
                    isPastProgram = true,
                    isRowInvisible = notCurrentPage,
                    rowAlpha = upcomingOffset,
                    rowOutsetPx = edgeSwipeWidenPx,
                )
                item(
                    key = "hero",
                    contentType = "hero"
                ) {
                    // While the page is near the visible one, the hero item is pinned so the lazy
                    // list keeps it composed even when it scrolls out of view.
                    val heroB = LocalPinnableContainer.current
                    // Keep the hero composed while the page is near the visible one.
                    DisposableEffect(heroB, isNearPage) {
                        // Changing either key disposes the previous effect, so a handle is
                        // released before a new pin is taken or before the page stops being near.
                        val heroHandle = if (isNearPage) {
                            heroB?.pin()
                        } else {
                            null
                        }
                        onDispose {
                            heroHandle?.release()
                        }
                    }
                    val heroModifier = Modifier
                        .zIndex(1f)
                        .fillMaxWidth()
                        .height(currentHeroHeight)
                    // Tapping the program does nothing when there is no hero program; the channel
                    // callback receives the channel id for both arguments.
                    EpgHeroCard(
                        heroProgram,
                        channel,
                        shouldShowHeroCard,
                        isCurrentPage,
                        { onChannelSelected(channel.id, channel.id) },
                        { if (heroProgram != null) onProgramClick(heroProgram) },
                        heroModifier,
                        accessibility,
                        listIsScrolledPastHero,
                    )
                }
                // Upcoming rows stay invisible until the entrance has started. Alpha and
                // translation are passed as lambdas, so each call reads the current offset and
                // entrance progress instead of values captured at composition.
                scheduleItems(
                    items = upcomingPrograms,
                    onClickInfo = onProgramClick,
                    onLongPress = onProgramLongClick,
                    keyPrefix = "future_",
                    isRowInvisible = notCurrentPage || !upcomingEntry.hasEntered,
                    rowAlpha = {
                        upcomingEntryRowAlpha(upcomingOffset(), upcomingEntry.progress.value, isLowEndDevice)
                    },
                    rowTranslationY = {
                        upcomingEntryRowTranslationY(
                            upcomingEntry.progress.value,
                            entranceSlideDistancePx,
                            isLowEndDevice,
                        )
                    },
                    rowOutsetPx = edgeSwipeWidenPx,
                )
                if (viewportBelowHeaderBand.value > 0f) {
                    item(key = "hero_bottom_filler", contentType = "filler") {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightBelowEpgHeaderBand(headerBand, viewportBelowHeaderBand)
                        )
                    }
                }
            }
        }

        // The delegated state is copied to a local so the null check smart-casts; dismissing the
        // sheet clears only the product, which hides the sheet.
        val previewed = previewProduct
        if (previewed != null) {
            EpgProgramPreviewSheet(
                previewed,
                previewBounds,
                { onProgramClick(previewed) },
                { previewProduct = null },
            )
        }
    }
}

/**
 * Returns whether this page shows its past and upcoming rows, and moves the list to the hero as
 * ownership and page focus change. Ownership starts from isNearPage. The anchored index and the
 * dragged flag are saveable and keyed on page and date, so they reset for a new day or channel and
 * survive recreation. The pending flag marks a hero reset that was started but not finished. If
 * the effect is cancelled mid-scroll because its keys change, the flag stays true and the next run
 * finishes the reset.
 */
@Composable
private fun rememberOwnsScheduleRows(
    listState: LazyListState,
    pageId: String,
    selectedDateMillis: Long,
    heroItemIndex: Int,
    isCurrentPage: Boolean,
    isNearPage: Boolean,
    isLowEndDevice: Boolean,
): Boolean {
    val ownsScheduleRows = remember { mutableStateOf(isNearPage) }
    val anchoredHeroIndex = rememberSaveable(pageId, selectedDateMillis) { mutableIntStateOf(-1) }
    val hasUserDraggedList = rememberSaveable(pageId, selectedDateMillis) { mutableStateOf(false) }
    val isHeroResetPending = remember { mutableStateOf(false) }
    val isDraggedState = listState.interactionSource.collectIsDraggedAsState()
    // The first drag marks the list as user-scrolled, which stops automatic re-anchoring for this
    // page and date. A drag also cancels any pending hero reset.
    LaunchedEffect(isDraggedState.value) {
        if (isDraggedState.value) {
            hasUserDraggedList.value = true
            isHeroResetPending.value = false
        }
    }

    // This effect reruns whenever the page's current or near status or the hero index changes; the
    // scroll calls suspend, so a newer run cancels an older one.
    LaunchedEffect(isCurrentPage, isNearPage, heroItemIndex) {
        if (!isNearPage) {
            // Give up the rows and leave the list parked on the hero.
            if (ownsScheduleRows.value) {
                // The scroll happens while the past rows still exist, so the index still points at
                // the hero before the rows are dropped.
                listState.scrollToItem(heroItemIndex)
                isHeroResetPending.value = false
                ownsScheduleRows.value = false
            }
            return@LaunchedEffect
        }

        // For example, on first ownership the anchored index is still -1, so with a hero index of
        // 4 the list is anchored and 4 is recorded.
        val isNewlyOwned = !ownsScheduleRows.value
        ownsScheduleRows.value = true
        val needsAnchor = anchoredHeroIndex.intValue != heroItemIndex && !hasUserDraggedList.value
        if (needsAnchor || isNewlyOwned) {
            listState.anchorToHero(heroItemIndex)
            anchoredHeroIndex.intValue = heroItemIndex
        }

        // A page that already owned its rows, is no longer current and has scrolled away from the
        // hero is brought back to it, so it shows the hero when swiped back in.
        val hasLeftHeroWhileOwned = !isCurrentPage && !isNewlyOwned && !listState.isAtItem(heroItemIndex)
        if (hasLeftHeroWhileOwned || isHeroResetPending.value) {
            isHeroResetPending.value = true
            // Low-end devices jump straight to the hero; other devices animate the scroll.
            if (isLowEndDevice) {
                listState.scrollToItem(heroItemIndex)
            } else {
                listState.animateScrollToItem(index = heroItemIndex)
            }
            isHeroResetPending.value = false
        }
    }
    // The state is read during composition, so the caller recomposes when ownership changes.
    return ownsScheduleRows.value
}
