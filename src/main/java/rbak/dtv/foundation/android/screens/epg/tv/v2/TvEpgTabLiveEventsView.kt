/*
 * Shows a TV schedule of live events as a vertical list of cards, driven by a focused index that
 * the caller owns. TvEpgLiveEventsView places each event in a LazyColumn the user cannot scroll.
 * The caller's focusedIndex picks the active card, scrolls the list to it and passes the zone
 * focus requester to that card. Each card handles D-pad keys itself: up and down report a new
 * index through callbacks, left and right move the highlight between play and info in card-local
 * state, and center or enter fires the highlighted action. A card requests focus only after it has
 * been placed and only while shouldRequestFocus returns true.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import java.time.ZonedDateTime
import kotlinx.collections.immutable.ImmutableList
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import rbak.dtv.foundation.android.extensions.liveBadge
import rbak.dtv.foundation.android.extensions.statusBadge
import rbak.dtv.foundation.android.extensions.localZonedDateTime
import rbak.dtv.foundation.android.extensions.toCompactTimeString
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.screens.epg.common.eventDateRangeParts
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType
import rbak.dtv.foundation.android.models.enums.BadgeType
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.EntitledState
import unnamed.ProductModel

/**
 * One schedule row that takes focus and handles keys for one event. The parent decides whether the
 * card is active and which index is focused, through the callbacks. The card itself keeps only
 * which action button is highlighted.
 */
@Composable
private fun EpgScheduleCard(
    event: ProductModel,
    isActive: Boolean,
    onCardFocused: () -> Unit,
    onPlay: () -> Unit,
    onInfo: () -> Unit,
    onUp: () -> Unit,
    onDown: () -> Unit,
    shouldRequestFocus: () -> Boolean,
    externalFocusRequester: FocusRequester? = null,
) {
    val appState = LocalAppState.current
    // A local requester is always remembered, but a passed-in one takes its place. So the list's
    // zone requester goes to whichever card sits at focusedIndex, and every other card uses its
    // own.
    val focusRequester = remember { FocusRequester() }.let { externalFocusRequester ?: it }
    // Set to true by onPlaced. The focus effect at the end keys on it, so focus is requested only
    // after the row has been placed.
    var isPlaced by remember { mutableStateOf(false) }
    // Only playable == true counts as archive. Null or false means no play button is drawn and
    // INFO is the only action.
    val isArchive = event.playable == true

    // Keyed on isActive, so each time the card becomes active or inactive the highlight resets:
    // PLAY for archive events, INFO otherwise.
    var focusedAction by remember(isActive) {
        mutableStateOf(if (isArchive) CardAction.PLAY else CardAction.INFO)
    }

    val entitlementChecker = LocalEntitlementChecker.current
    // Observed as state and read in two places: the right-key rule and the lock icon on the play
    // button.
    val entitlementState by entitlementChecker.rememberContentEntitlementState(event.contentEntitlements)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isActive) 1f else 0.6f)
            .focusRequester(focusRequester)
            .onFocusChanged { state -> if (state.hasFocus) onCardFocused() }
            .onPreviewKeyEvent { keyEvent ->
                if (keyEvent.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Only KeyDown events are handled. Returning true for center, enter and the four
                // arrows consumes them, so the default focus search does not move between cards.
                // Up and down travel happens only through onUp and onDown and the index the parent
                // stores.
                when (keyEvent.key) {
                    Key.DirectionCenter, Key.Enter -> {
                        when (focusedAction) {
                            CardAction.PLAY -> onPlay()
                            CardAction.INFO -> onInfo()
                        }
                        true
                    }
                    Key.DirectionUp -> { onUp(); true }
                    Key.DirectionDown -> { onDown(); true }
                    // From PLAY, right moves to INFO only on a tuner-test account or a debug
                    // build, or when the checker is EITR compliant and the content is entitled.
                    // Otherwise the key is consumed and the highlight stays on PLAY. INFO is the
                    // rightmost action, so right does nothing there.
                    Key.DirectionRight -> {
                        when (focusedAction) {
                            CardAction.PLAY -> {
                                if (appState.isOnTvTunerTestAccount() || appState.isDebugBuildType()) {
                                    focusedAction = CardAction.INFO
                                } else if (entitlementChecker.isEitrCompliant && entitlementState is EntitledState) {
                                    focusedAction = CardAction.INFO
                                }
                                true
                            }
                            CardAction.INFO -> {
                                true
                            }
                        }
                    }
                    // Left returns to PLAY only for archive events, because non-archive cards draw
                    // no play button.
                    Key.DirectionLeft -> {
                        if (focusedAction == CardAction.INFO && isArchive) focusedAction = CardAction.PLAY
                        true
                    }
                    else -> false
                }
            }
            .onPlaced { isPlaced = true }
            .focusable(),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(56).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing start or end time stays null and is passed on as null. The date tile draws no
        // date without a start.
        val startZdt = event.startTime?.localZonedDateTime()
        val endZdt = event.endTime?.localZonedDateTime()
        EpgScheduleCardDate(
            startZdt = startZdt,
            endZdt = endZdt,
            showTime = event.showTime == true,
            isActive = isActive,
        )
        // Any entitlement state other than EntitledState shows the lock icon instead of the play
        // icon.
        val isLocked = entitlementState !is EntitledState
        EpgScheduleCardInfo(
            event = event,
            isActive = isActive,
            isArchive = isArchive,
            isLocked = isLocked,
            focusedAction = focusedAction,
            modifier = Modifier.weight(1f),
        )
    }

    // The key includes the current result of shouldRequestFocus, so the effect runs again when the
    // card gains or loses the focused index, or when tab visibility changes across recompositions.
    // The check is repeated inside because the effect body runs after composition. Any throwable
    // from requestFocus is ignored, and focus stays where it was.
    LaunchedEffect(isPlaced, shouldRequestFocus()) {
        if (!isPlaced || !shouldRequestFocus()) return@LaunchedEffect
        try { focusRequester.requestFocus() } catch (_: Throwable) {}
    }
}

/**
 * A fixed square date tile. The active card gets a light tinted background; inactive cards are
 * transparent and their contents dimmed to 0.6 alpha.
 */
@Composable
private fun EpgScheduleCardDate(
    startZdt: ZonedDateTime?,
    endZdt: ZonedDateTime?,
    showTime: Boolean,
    isActive: Boolean,
) {
    val theme = Theme
    val dateContainerShape = RoundedCornerShape(Size.forDevice(12).dp)
    val dateContainerBg = if (isActive) theme.colors.light20 else Color.Transparent

    Box(
        modifier = Modifier
            .size(Size.forDevice(204).dp)
            .clip(dateContainerShape)
            .background(dateContainerBg),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .padding(Size.forDevice(8).dp)
                .alpha(if (isActive) 1f else 0.6f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(4).dp, Alignment.CenterVertically),
        ) {
            DateNumberLabel(startZdt, endZdt)
            // The time line appears only when the event sets showTime to true and has a start. A
            // null result from toCompactTimeString shows as empty text.
            if (showTime && startZdt != null) {
                val locale = LocalConfiguration.current.locales[0]
                CommonTextView(
                    text = startZdt.toCompactTimeString(locale) ?: "",
                    style = theme.typography.label,
                    color = theme.colors.white3,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Chooses one of three layouts from eventDateRangeParts. With no end day it shows a single month
 * over day. With an end month set it shows two month-over-day stacks joined by a dash. Otherwise
 * it shows one month above "day – endDay".
 */
@Composable
private fun DateNumberLabel(
    startZdt: ZonedDateTime?,
    endZdt: ZonedDateTime?,
) {
    // With no start nothing is drawn. The time line in the tile also needs a start, so such a tile
    // is empty.
    if (startZdt == null) return
    val locale = LocalConfiguration.current.locales[0]
    val eventDateRange = eventDateRangeParts(startZdt, endZdt, locale)
    if (eventDateRange.endDay == null) {
        MonthLabel(eventDateRange.month)
        DayLabel(eventDateRange.day)
    } else if (eventDateRange.endMonth != null) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(12).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DateStack(eventDateRange.month, eventDateRange.day)
            DaySeparator()
            // Both end parts are known non-null here: the first branch handled a null endDay, and
            // this branch requires endMonth.
            DateStack(eventDateRange.endMonth, eventDateRange.endDay)
        }
    } else {
        MonthLabel(eventDateRange.month)
        Row(
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(4).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DayLabel(eventDateRange.day)
            DaySeparator()
            DayLabel(eventDateRange.endDay)
        }
    }
}

/**
 * Month over day, used for each side of a range that has an end month.
 */
@Composable
private fun DateStack(
    month: String,
    day: String,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(4).dp),
    ) {
        MonthLabel(month)
        DayLabel(day)
    }
}

/**
 * The dash placed between the start and end parts of a range.
 */
@Composable
private fun DaySeparator() {
    val theme = Theme
    CommonTextView(
        text = "–",
        style = theme.typography.label,
        color = theme.colors.white1,
        maxLines = 1,
    )
}

@Composable
private fun MonthLabel(text: String) {
    val theme = Theme
    CommonTextView(
        text = text,
        style = theme.typography.label,
        color = theme.colors.white3,
        maxLines = 1,
    )
}

@Composable
private fun DayLabel(text: String) {
    val theme = Theme
    CommonTextView(
        text = text,
        style = theme.typography.h4,
        color = theme.colors.white1,
        maxLines = 1,
    )
}

/**
 * When active, the title grows to h2 in primary colour with up to two lines. Inactive cards show a
 * single ellipsized h4 line. The action buttons are drawn only for the active card, so
 * focusedAction is visible only there.
 */
@Composable
private fun EpgScheduleCardInfo(
    event: ProductModel,
    isActive: Boolean,
    isArchive: Boolean,
    isLocked: Boolean,
    focusedAction: CardAction,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(24).dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(12).dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val theme = Theme
            CommonTextView(
                modifier = Modifier.fillMaxWidth(),
                text = event.title,
                style = if (isActive) theme.typography.h2 else theme.typography.h4,
                color = if (isActive) theme.colors.textPrimary else theme.colors.textSecondary,
                maxLines = if (isActive) 2 else 1,
                overflow = TextOverflow.Ellipsis,
            )
            EventSeriesRow(event)
        }
        if (isActive) {
            EpgScheduleCardActions(isArchive, isLocked, focusedAction)
        }
    }
}

/**
 * At most one badge is shown, and the live badge wins over the status badge. For example, an event
 * with both shows ON_NOW. A null badge value becomes empty text.
 */
@Composable
private fun EventSeriesRow(event: ProductModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(16).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val liveAttribute = event.liveBadge
        val statusAttribute = event.statusBadge
        when {
            liveAttribute != null -> {
                BadgeAnnotationView(
                    model = BadgeAnnotationModel(
                        displayType = BadgeDisplayType.TEXT,
                        value = liveAttribute.value.orEmpty(),
                        type = BadgeType.ON_NOW,
                    ),
                )
            }
            statusAttribute != null -> {
                BadgeAnnotationView(
                    model = BadgeAnnotationModel(
                        displayType = BadgeDisplayType.TEXT,
                        value = statusAttribute.value.orEmpty(),
                        type = BadgeType.UPCOMING,
                    ),
                )
            }
        }

        // Falls back from showName to contentName, and treats blank strings as missing.
        val showName = event.showName?.takeIf { it.isNotBlank() }
            ?: event.contentName?.takeIf { it.isNotBlank() }
        val theme = Theme
        if (showName != null) {
            CommonTextView(
                text = showName,
                style = theme.typography.label,
                color = theme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The separator dot appears only when both a show name and an episode name are present.
        // With only an episode name, it stands alone.
        val episodeName = event.subheading?.takeIf { it.isNotBlank() }
        if (episodeName != null) {
            if (showName != null) {
                CommonTextView(
                    text = " · ",
                    style = theme.typography.label,
                    color = theme.colors.textSecondary,
                    maxLines = 1,
                )
            }
            CommonTextView(
                text = episodeName,
                style = theme.typography.label,
                color = theme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Public entry point. The caller keeps focusedIndex and updates it through onFocusedIndexChange.
 * An empty list draws nothing, so no card can receive the zone focus requester.
 */
@Composable
fun TvEpgLiveEventsView(
    tabsVisible: Boolean,
    zoneFocusRequester: FocusRequester,
    events: ImmutableList<ProductModel>,
    focusedIndex: Int,
    onFocusedIndexChange: (Int) -> Unit,
    onZoneActive: (Boolean) -> Unit,
    onRequestColumnFocus: (Int) -> Unit,
    onEventFocused: (ProductModel) -> Unit,
    onPlay: (ProductModel) -> Unit,
    onInfo: (ProductModel) -> Unit,
) {
    if (events.isEmpty()) return

    val lazyListState = rememberLazyListState()
    // Each change of focusedIndex animates the list to that item. With user scrolling disabled,
    // this is the only way the list moves.
    LaunchedEffect(focusedIndex) { lazyListState.animateScrollToItem(focusedIndex) }

    // When the tabs become visible, the index resets to 0 and the list scrolls back to the first
    // card. While tabs show, no card is active.
    LaunchedEffect(tabsVisible) {
        if (tabsVisible) onFocusedIndexChange(0)
    }

    // List height in device units: 402 with tabs, 576 without. The same value sizes the trailing
    // spacer.
    val listHeight = if (tabsVisible) 402 else 576
    PositionFocusedItemInLazyLayout(0f, 0f) {
        // Scrolling follows the focused index only, not user scroll input.
        LazyColumn(
            modifier = Modifier
                .padding(start = Size.forDevice(120).dp)
                .width(Size.forDevice(1024).dp)
                .height(Size.forDevice(listHeight).dp),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(56).dp),
            userScrollEnabled = false,
        ) {
            // A card is active only while the tabs are hidden and its index matches focusedIndex.
            itemsIndexed(events) { index, event ->
                EpgScheduleCard(
                    event = event,
                    isActive = !tabsVisible && index == focusedIndex,
                    onCardFocused = {
                        onFocusedIndexChange(index)
                        onZoneActive(true)
                        onEventFocused(event)
                    },
                    onPlay = { onPlay(event) },
                    onInfo = { onInfo(event) },
                    onUp = {
                        if (index > 0) {
                            // Moving up inside the list only reports the new index and marks the
                            // zone active. The card at that index then takes focus through its
                            // effect once it is placed.
                            onFocusedIndexChange(index - 1)
                            onZoneActive(true)
                        } else {
                            // Up on the first card (index 0) hands focus out through
                            // onRequestColumnFocus instead of changing the index.
                            onRequestColumnFocus(index)
                        }
                    },
                    onDown = {
                        if (index < events.lastIndex) {
                            // Reached only above the last index. On the last card, down is still
                            // consumed by the card, so nothing changes.
                            onFocusedIndexChange(index + 1)
                            onZoneActive(true)
                        }
                    },
                    shouldRequestFocus = { !tabsVisible && index == focusedIndex },
                    externalFocusRequester = zoneFocusRequester.takeIf { index == focusedIndex },
                )
            }
            // Trailing space as tall as the list, so the last card can still scroll to the top.
            item {
                Spacer(Modifier.height(Size.forDevice(listHeight).dp))
            }
        }
    }
}

/**
 * A circular 72-unit button with a 32-unit icon. It is purely visual: it has no click or focus of
 * its own, and the card's key handler acts for it.
 */
@Composable
private fun ActionButton(
    backgroundColor: Color,
    iconTint: Color,
    iconRes: Int,
) {
    Box(
        modifier = Modifier
            .size(Size.forDevice(72).dp)
            .clip(CircleShape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Size.forDevice(32).dp),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(iconTint),
        )
    }
}

/**
 * The play button appears only for archive events and shows a lock icon when not entitled. Its
 * highlight is the full brand colour when focused and the same colour at 0.6 alpha otherwise. The
 * info button is always shown, with light background and dark icon when focused and the reverse
 * when not.
 */
@Composable
private fun EpgScheduleCardActions(
    isArchive: Boolean,
    isLocked: Boolean,
    focusedAction: CardAction,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(16).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val theme = Theme
        if (isArchive) {
            val isPlayFocused = focusedAction == CardAction.PLAY
            // The icon follows the lock state, and the background follows the highlight, so a
            // locked play button can still be highlighted.
            val iconRes = if (isLocked) R.drawable.cosmos_icon_lock_filled else R.drawable.ic_play_arrow
            val bg = if (isPlayFocused) theme.colors.brand1
                     else theme.colors.brand1.copy(alpha = 0.6f)
            ActionButton(
                backgroundColor = bg,
                iconTint = Color.White,
                iconRes = iconRes,
            )
        }
        val isInfoFocused = focusedAction == CardAction.INFO
        val infoBg = if (isInfoFocused) theme.colors.white1
                     else theme.colors.light20
        // The info icon turns dark only on the light focused background, so it stays visible in
        // both states.
        val infoIconTint = if (isInfoFocused) theme.colors.dark4 else Color.White
        ActionButton(
            backgroundColor = infoBg,
            iconTint = infoIconTint,
            iconRes = R.drawable.ic_info,
        )
    }
}
