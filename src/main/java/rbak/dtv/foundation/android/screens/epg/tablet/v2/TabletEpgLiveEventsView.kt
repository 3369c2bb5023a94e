/*
 * Renders a tablet schedule of live events as a vertical list of days, each showing a date chip
 * beside a horizontally scrolling row of event cards, with a mini-player footer at the end. One
 * saved outer list state is shared by three effects that handle a requested day scroll, the anchor
 * state and reporting the topmost visible day. Per-day row states are kept in a map keyed by date.
 * Together with the outer state and the days, they feed a preview-candidate lookup whose debounced
 * result marks the card that previews.
 */
package rbak.dtv.foundation.android.screens.epg.tablet.v2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.headerCollapseBody
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.player.chromecast.ChromecastMiniPlayerFooter
import rbak.dtv.foundation.android.previews.PreviewChannelsProvider
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopCard
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDateChip
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorEffect
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollToDayEffect
import rbak.dtv.foundation.android.screens.epg.common.EpgTopVisibleDayEffect
import rbak.dtv.foundation.android.screens.epg.common.dayIndexForDayItem
import rbak.dtv.foundation.android.screens.epg.common.groupedByEventDay
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgScrollAnchorState
import rbak.dtv.foundation.android.screens.epg.common.v2.eventStopItemKey
import rbak.dtv.foundation.android.screens.epg.common.v2.rememberDebouncedPreviewEventId
import rbak.dtv.foundation.android.screens.epg.common.v2.rememberTabletPreviewCandidateId
import rbak.theme.android.extensions.Size
import unnamed.ProductModel as EpgEventStop

@Composable
fun TabletEpgLiveEventsView(
    days: PersistentList<EpgEventStopDay>,
    scrollToDay: Int?,
    isMiniPlayerVisible: Boolean,
    onClickPlay: (String, String?) -> Unit,
    onClickInfo: (EpgEventStop) -> Unit,
    state: EpgScrollAnchorState,
    modifier: Modifier = Modifier,
    dayOffset: Int = 0,
    onScrollDay: (LocalDate) -> Unit = {},
    onDayChanged: () -> Unit = {},
    onVisibleDayChanged: () -> Unit = {},
)
{
    // The same size is used twice: in pixels for the image width and in dp for the card's layout
    // width, so image and card stay equally wide.
    val cardWidth = Size.forDevice(tablet = 345, mobile = 345)
    // Multiplying before dividing keeps the 16:9 height from losing precision to an early
    // division.
    val imageWidth = cardWidth.px
    // 16:9 image
    val imageHeight = imageWidth * 9 / 16
    val cardHorizontalSpacing = Size.forDevice(tablet = 12, mobile = 12).dp

    // Saved with LazyListState.Saver so the vertical scroll position survives configuration
    // changes and state restoration.
    val listState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    // All three effects below must receive this same listState, because they read and drive the
    // LazyColumn that uses it.
    EpgScrollToDayEffect(
        listState,
        scrollToDay,
        dayOffset,
        onDayChanged,
        onVisibleDayChanged,
    )
    EpgScrollAnchorEffect(state, listState, 0)
    // The lambda turns a raw LazyColumn item index into a day index, so the visible-day report
    // stays correct even though a footer item follows the days.
    EpgTopVisibleDayEffect(
        listState,
        days,
        { items, index -> items.dayIndexForDayItem(index) },
        onScrollDay,
    )
    // Kept outside the LazyColumn so each day's horizontal offset survives that day scrolling out
    // of composition. It uses plain remember, so row offsets are not restored after recreation the
    // way the outer list is.
    val rowStates = remember { mutableStateMapOf<LocalDate, LazyListState>() }

    // The tablet helper picks a candidate from the outer and row scroll states. Only the debounced
    // value is used, so the preview does not jump while the user is still scrolling.
    val previewEventId = rememberDebouncedPreviewEventId(
        rememberTabletPreviewCandidateId(listState, rowStates, days)
    )
    LazyColumn(
        modifier = modifier.fillMaxSize().headerCollapseBody(listState),
        state = listState,
        contentPadding = PaddingValues(
            start = Size.forDevice(tablet = 16, mobile = 16).dp,
            top = Size.forDevice(tablet = 16, mobile = 16).dp,
            bottom = Size.forDevice(tablet = 12, mobile = 12).dp,
        ),
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(tablet = 48, mobile = 48).dp),
    ) {
        // Keying by date keeps item identity stable when the list changes. Dates must be unique,
        // because LazyColumn rejects duplicate keys.
        items(
            days,
            key = { day -> day.date },
        ) { day ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    Size.forDevice(
                        tablet = 16,
                        mobile = 16
                    ).dp
                ), verticalAlignment = Alignment.Top
            ) {
                // The end day and month let one chip show a date range when a group spans several
                // days.
                EpgEventStopDateChip(
                    day.day,
                    day.month,
                    dayEnd = day.endDay,
                    monthEnd = day.endMonth,
                )
                // Created lazily the first time a day is composed, then reused on every later
                // recomposition of that day.
                val rowState = rowStates.getOrPut(day.date) { LazyListState() }
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = rowState,
                    horizontalArrangement = Arrangement.spacedBy(cardHorizontalSpacing)
                ) {
                    // Including the index in the key keeps keys distinct even if the same event id
                    // appears twice in one day.
                    itemsIndexed(day.events, key = { eventIndex, event -> eventStopItemKey(event.id, eventIndex) }) { _, event ->
                        EpgEventStopCard(
                            event,
                            imageWidth,
                            imageHeight,
                            onClickPlay,
                            onClickInfo,
                            Modifier.width(cardWidth.dp),
                            if (event.id == previewEventId) {
                                // Only cards whose id equals the debounced preview id receive it;
                                // every other card gets null.
                                event.id
                            } else {
                                null
                            },
                            false,
                        )
                    }
                }
            }
        }
        // A fixed key for the trailing footer, kept separate from the date keys of the day items.
        item(key = "mini_player_footer") {
            ChromecastMiniPlayerFooter(isMiniPlayerVisible)
        }
    }
}

/**
 * Design-time preview that builds days from sample channel data.
 */
@Composable
private fun TabletEpgLiveEventsViewPreview(
    @PreviewParameter(PreviewChannelsProvider::class) days: ImmutableList<ChannelModel>,
) {
    BasePreview {
        WithPreviewEntitlementChecker {
            // Flattens all programs across channels, keeps the first seven and groups them into
            // days, giving a short, mixed set of day rows.
            val groups = days
                .flatMap { it.programs }
                .take(7)
                .groupedByEventDay()
                .toPersistentList()
            val state = rememberEpgScrollAnchorState()

            TabletEpgLiveEventsView(
                days = groups,
                scrollToDay = null,
                isMiniPlayerVisible = false,
                onClickPlay = { _, _ -> },
                onClickInfo = {},
                state = state,
            )
        }
    }
}
