/*
 * Renders the mobile live-events schedule as a single LazyColumn in which each day contributes one
 * sticky date-chip header followed by its event cards, with a Chromecast mini-player footer last.
 * The same header-plus-events layout drives the index math in both directions. A requested day
 * index becomes a list item index for the scroll effect, and visible item indices map back to a
 * day for the top-visible-day callback. Each sticky chip reads the offset of its day's last card
 * so that it slides upward as that card leaves the top, and a scroll-derived preview candidate is
 * debounced so that only the matching card is marked selected.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.PreviewParameter
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.headerCollapseBody
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.player.chromecast.ChromecastMiniPlayerFooter
import rbak.dtv.foundation.android.previews.PreviewChannelsProvider
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.previews.createPreviewProduct
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopCard
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDateChip
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorEffect
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollToDayEffect
import rbak.dtv.foundation.android.screens.epg.common.EpgTopVisibleDayEffect
import rbak.dtv.foundation.android.screens.epg.common.dayIndexForHeaderAndEventItem
import rbak.dtv.foundation.android.screens.epg.common.groupedByEventDay
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.v2.mobileEventStopItemKey
import rbak.dtv.foundation.android.screens.epg.common.v2.rememberDebouncedPreviewEventId
import rbak.dtv.foundation.android.screens.epg.common.v2.rememberMobilePreviewCandidateId
import rbak.theme.android.extensions.Size
import unnamed.ClipType
import unnamed.ProductModel

private const val MOBILE_DATE_CHIP_WIDTH_DP = 72

/** Offset of the sticky header, clamped to at most zero. */
private fun LazyListState.stickyHeaderOffset(key: String?, stickOffsetPx: Float): Float {
    // Only visible items are searched, so when the day's last card is off screen the result is 0
    // and the chip stays pinned. Otherwise the card's top offset plus the overlap is clamped. With
    // an overlap of 32 px, an offset of -50 gives -18 and moves the chip up 18 px, while an offset
    // of 100 gives 132 and is clamped to 0.
    val item = layoutInfo.visibleItemsInfo.lastOrNull { it.key == key } ?: return 0f
    return (item.offset + stickOffsetPx).coerceAtMost(0f)
}

@Composable
private fun DateChipStickyHeader(listState: LazyListState, day: EpgEventStopDay) {
    // The key is built with the same mobileEventStopItemKey call and last index as the list's
    // event items, so it matches what stickyHeaderOffset searches for. An empty day gives null,
    // which no item key equals, so the offset stays 0.
    val lastEventKey = day.events.lastOrNull()?.let { last ->
        val index = day.events.lastIndex
        mobileEventStopItemKey(day, last.id, index)
    }
    // A day with a single card gets zero overlap, so its chip moves only once that card's top
    // passes above the viewport start. Days with more cards add 32, converted to pixels with the
    // current density.
    val overlapPx = with(LocalDensity.current) {
        (if (day.events.size > 1) Size.forDevice(mobile = 32, tablet = 32) else Size.zero()).value.toPx()
    }
    // derivedStateOf reads layoutInfo, so the value updates as the list scrolls. The remember keys
    // rebuild it when the list state, last key or overlap changes.
    val stickyTranslationY = remember(listState, lastEventKey, overlapPx) {
        derivedStateOf { listState.stickyHeaderOffset(lastEventKey, overlapPx) }
    }

    // The zero-height box keeps the header from taking space in the list, and the unbounded
    // wrapContentSize lets the chip draw past the box over the cards below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Size.zero().value),
        contentAlignment = Alignment.TopStart,
    ) {
        EpgEventStopDateChip(
            day.day,
            day.month,
            Modifier
                .wrapContentSize(Alignment.TopStart, unbounded = true)
                .graphicsLayer {
                    // The state is read inside the graphicsLayer block, so scrolling changes only
                    // the layer's translation instead of recomposing the chip.
                    translationY = stickyTranslationY.value
                },
            day.endDay,
            day.endMonth,
        )
    }
}

@Composable
fun MobileEpgLiveEventsView(
    dayGroups: PersistentList<EpgEventStopDay>,
    scrollToDayIndex: Int?,
    isMiniPlayerVisible: Boolean,
    onClickPlay: (String, String?) -> Unit,
    onClickInfo: (ProductModel) -> Unit,
    anchorState: EpgScrollAnchorState,
    modifier: Modifier = Modifier,
    scrollToItemOffset: Int = 0,
    onTopVisibleDayChanged: (LocalDate) -> Unit = {},
    onScrollToDayCompleted: () -> Unit = {},
    onDayGroupsChanged: () -> Unit = {},
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The 128 subtracted equals the two horizontal content paddings of 16 plus the card start
    // padding of 96, and both dimensions stay at least 1. The height uses a 16:9 ratio with
    // integer division: a 360 dp screen gives 232 by 130, since 2088 / 16 = 130.5 is truncated.
    val (imageWidth, imageHeight) = remember(screenWidthDp) {
        val w = (screenWidthDp - 128).coerceAtLeast(1)
        val h = (w * 9 / 16).coerceAtLeast(1)
        w to h
    }

    // The Saver keeps the scroll position across saved-state restoration, such as a configuration
    // change.
    val listState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }

    // Item index of the day's header: the header and events of every earlier day come before it.
    val scrollTargetIndex = scrollToDayIndex?.let { dayIndex ->
        dayGroups.take(dayIndex).sumOf { it.events.size } + dayIndex
    }
    // For example, day index 2 after days with 3 and 1 events gives 4 + 2 = 6, the third day's
    // header. A null day index passes null through.
    EpgScrollToDayEffect(
        listState,
        scrollTargetIndex,
        scrollToItemOffset,
        onScrollToDayCompleted,
        onDayGroupsChanged,
    )
    EpgScrollAnchorEffect(anchorState, listState, 0)
    // Item indices map back to days using the same header-plus-events layout as scrollTargetIndex,
    // so changing the item structure means updating both.
    EpgTopVisibleDayEffect(
        listState,
        dayGroups,
        { groups, itemIndex -> groups.dayIndexForHeaderAndEventItem(itemIndex) },
        onTopVisibleDayChanged,
    )

    // Each card compares its id with the debounced value and receives a non-null selected id only
    // on a match.
    val previewCandidateId = rememberMobilePreviewCandidateId(listState, dayGroups)
    val previewEventId = rememberDebouncedPreviewEventId(previewCandidateId)

    val listStartPadding = Size.forDevice(mobile = 96, tablet = 96).value
    // Shadowing the parameter makes the LazyColumn fill the available size and tie its scrolling
    // to the header collapse.
    val modifier = modifier
        .fillMaxSize()
        .headerCollapseBody(listState)

    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(
            horizontal = Size.forDevice(mobile = 16, tablet = 16).value,
            vertical = Size.forDevice(mobile = 8, tablet = 8).value,
        ),
        modifier = modifier,
    ) {
        // The sticky header key is the day's date, and LazyColumn requires unique keys, so two
        // groups with the same date would clash.
        dayGroups.forEach { day ->
            stickyHeader(key = day.date) {
                DateChipStickyHeader(listState, day)
            }

            itemsIndexed(
                items = day.events,
                key = { index, event -> mobileEventStopItemKey(day, event.id, index) },
            ) { index, event ->
                val selectedEventId = if (event.id == previewEventId) event.id else null
                // Every card after the first in a day gets a 32 top gap, the same value the sticky
                // chip uses as overlap for multi-card days. The last card of each day gets 80 of
                // bottom spacing before the next header.
                val eventGap = if (index > 0) Size.forDevice(mobile = 32, tablet = 32).value else Size.zero().value
                val footerSpacing =
                    if (index == day.events.lastIndex) Size.forDevice(mobile = 80, tablet = 80).value else Size.zero().value
                // The 96 start padding leaves a leading strip for the date chip, which is drawn at
                // the row start.
                EpgEventStopCard(
                    event,
                    imageWidth,
                    imageHeight,
                    onClickPlay,
                    onClickInfo,
                    Modifier.padding(
                        start = listStartPadding,
                        top = eventGap,
                        bottom = footerSpacing,
                    ),
                    selectedEventId,
                )
            }
        }

        // The footer comes after every day, so it does not shift the header and event indices
        // computed above.
        item(key = "mini_player_footer") {
            ChromecastMiniPlayerFooter(isMiniPlayerVisible)
        }
    }
}

/**
 * Flattens the programs of all preview channels, keeps the first five and groups them by event
 * day, with no scroll request and the mini player hidden.
 */
@Composable
private fun MobileEpgLiveEventsViewPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channelModels: PersistentList<ChannelModel>,
) {
    BasePreview {
        WithPreviewEntitlementChecker {
            val days = channelModels.flatMap { it.programs }
                .take(5)
                .groupedByEventDay()
                .toPersistentList()
            val anchorState = rememberEpgScrollAnchorState()

            MobileEpgLiveEventsView(
                dayGroups = days,
                scrollToDayIndex = null,
                isMiniPlayerVisible = false,
                onClickPlay = { _, _ -> },
                onClickInfo = { },
                anchorState = anchorState,
            )
        }
    }
}

/**
 * Two eight-day events (8 × 24 × 60 × 60 = 691,200 seconds) are used. One range stays within a
 * month and one crosses into the next, so the chip shows both a same-month and a cross-month end
 * date.
 */
@Composable
private fun MobileEpgLiveEventsMultiMonthPreview() {
    val sameMonth = createPreviewProduct(
        "same_month",
        "Premier Padel Italy Major",
        "Rome, Italy",
        "Same-month multi-day range",
        ClipType.EVENT,
        "8d",
        8 * 24 * 60 * 60L,
        2026,
        ZonedDateTime.of(2026, 6, 8, 9, 0, 0, 0, ZoneId.systemDefault()),
        ZonedDateTime.of(2026, 6, 16, 18, 0, 0, 0, ZoneId.systemDefault()),
        true,
    )
    val crossMonth = createPreviewProduct(
        "cross_month",
        "Rally Kenya Safari Classic",
        "Nairobi, Kenya",
        "Range crossing into the next month",
        ClipType.EVENT,
        "8d",
        8 * 24 * 60 * 60L,
        2026,
        ZonedDateTime.of(2026, 6, 28, 9, 0, 0, 0, ZoneId.systemDefault()),
        ZonedDateTime.of(2026, 7, 5, 18, 0, 0, 0, ZoneId.systemDefault()),
        true,
    )

    BasePreview {
        WithPreviewEntitlementChecker {
            val days = listOf(sameMonth, crossMonth)
                .groupedByEventDay()
                .toPersistentList()
            val anchorState = rememberEpgScrollAnchorState()

            MobileEpgLiveEventsView(
                dayGroups = days,
                scrollToDayIndex = null,
                isMiniPlayerVisible = false,
                onClickPlay = { _, _ -> },
                onClickInfo = { },
                anchorState = anchorState,
            )
        }
    }
}
