/*
 * Builds the EPG screen: a header band holding the top bar, a collapsible tab bar and either date
 * pills or a selector slot, drawn over a scrolling body that shows either the live events list or
 * the channels section. CommonEpgContainerViewV2 owns the screen state (selected tab and channel,
 * cast overlay and info mode flags, header collapse, two scroll anchor states, displayed month)
 * and hands it to EpgScreen as slots. Tab taps go through epgTabTapAction, which either switches
 * tab or expands the header and asks one list to scroll back to its anchor. The header is also
 * expanded when the tab set, selected tab, day-jump version or channel-detail flag changes, on
 * resume, and on app-level scroll-to-top requests. The previews reuse EpgScreen with local state
 * and no-op callbacks.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dorrilix.player.chromecast.view.shared.ChromecastOverlay
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.HeaderCollapseState
import rbak.dtv.foundation.android.extensions.LocalHeaderCollapse
import rbak.dtv.foundation.android.extensions.collapsibleHeader
import rbak.dtv.foundation.android.extensions.headerCollapseScroll
import rbak.dtv.foundation.android.extensions.rememberHeaderCollapseState
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsUiState
import unnamed.ProductModel as ProgramModel
import rbak.dtv.foundation.android.previews.PreviewChannelsProvider
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.previews.toChannelUiState
import rbak.dtv.foundation.android.screens.epg.EpgTab
import rbak.dtv.foundation.android.screens.epg.common.EpgHeaderExpandOnChange
import rbak.dtv.foundation.android.screens.epg.common.EpgPillContentPadding
import rbak.dtv.foundation.android.screens.epg.common.EpgPillHeight
import rbak.dtv.foundation.android.screens.epg.common.EpgTabBar
import rbak.dtv.foundation.android.screens.epg.common.epgTabBarSpacing
import rbak.dtv.foundation.android.screens.epg.common.EpgTabTapAction
import rbak.dtv.foundation.android.screens.epg.common.epgPill
import rbak.dtv.foundation.android.screens.epg.common.epgTabTapAction
import rbak.dtv.foundation.android.screens.epg.common.groupedByEventDay
import rbak.dtv.foundation.android.screens.epg.common.isTouchExplorationEnabled
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgDisplayedMonthState
import rbak.dtv.foundation.android.screens.epg.common.rememberEpgScrollAnchorState
import rbak.dtv.foundation.android.views.mobile.MobileTopBarView
import rbak.dtv.foundation.android.views.mobile.TopBarContent
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.extensions.debounceClickable
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ProductModel as EpgProgram

// Constant header fade handed to the channels list by the tab switch.
private val NoHeaderFade: () -> Float = { 0f }

/**
 * Gap between the top bar and the tab bar inside the header band; it is a composable getter
 * because Size.forDevice is called during composition.
 */
private val EpgTopBarToTabsGap: Dp
    @Composable get() = Size.forDevice(mobile = 8, tablet = 16).dp

@Composable
fun CommonEpgContainerViewV2(
    modifier: Modifier = Modifier,
    channels: PersistentList<ChannelUiState>,
    liveEventsState: EpgLiveEventsUiState,
    onSelectDate: (Long) -> Unit,
    onNavigateToChannelDetail: (String, String?) -> Unit,
    onChannelProgramClick: (EpgProgram) -> Unit,
    onLiveEventClick: (EpgProgram) -> Unit,
    onTopBarActionClick: () -> Unit,
    onStartCastVideo: (String) -> Unit,
    onChannelsTimeChange: (Long?) -> Unit,
) {
    // rememberSaveable keeps the tab, the channel id and the info mode flag across configuration
    // changes, while the cast overlay flag below uses plain remember and resets to hidden.
    var selectedTab by rememberSaveable { mutableStateOf(EpgTab.CHANNELS) }
    var selectedChannelId by rememberSaveable { mutableStateOf<String?>(null) }
    var showCastOverlay by remember { mutableStateOf(false) }
    val headerCollapse = rememberHeaderCollapseState()
    val haptic = LocalHapticFeedback.current
    var showInfoMode by rememberSaveable { mutableStateOf(false) }
    val channelsListState = rememberEpgScrollAnchorState()
    val liveEventsListState = rememberEpgScrollAnchorState()
    // The live events tab is offered only when there is at least one day of events.
    val hasNoLiveEvents = liveEventsState.days.isEmpty()
    val hasLiveEventsContent = !hasNoLiveEvents
    // Keyed on the boolean rather than on the days list, so the tab list is rebuilt only when
    // events appear or disappear, not on every change to the days.
    val availableTabs = remember(hasLiveEventsContent) {
        EpgTab.entries.filter { it != EpgTab.LIVE_EVENTS || !hasNoLiveEvents }.toPersistentList()
    }

    // Fall back to the channels tab when the selected tab is no longer available.
    LaunchedEffect(availableTabs) {
        // Example: LIVE_EVENTS is selected and the days list empties, so LIVE_EVENTS leaves
        // availableTabs and the selection drops back to CHANNELS.
        if (!availableTabs.contains(selectedTab)) {
            selectedTab = EpgTab.CHANNELS
        }
    }

    // A saved id that no longer matches any channel falls back to the first channel, so this is
    // null only when the channels list is empty.
    val selectedChannel = remember(selectedChannelId, channels) {
        selectedChannelId?.let { id -> channels.firstOrNull { it.channel.id == id } } ?: channels.firstOrNull()
    }

    val topBarContent = remember(onTopBarActionClick) {
        // The second callback toggles the Chromecast overlay shown at the bottom of this screen.
        TopBarContent.GenericTopBarContent(onTopBarActionClick, { showCastOverlay = !showCastOverlay })
    }

    // Remembered only on haptic, yet it reads selectedTab and both isAtAnchor flags at tap time,
    // so it always decides from current state.
    val onSelectTab: (EpgTab) -> Unit = remember(haptic) {
        { tab ->
            when (
                val action = epgTabTapAction(
                    tab,
                    selectedTab,
                    channelsListState.isAtAnchor,
                    liveEventsListState.isAtAnchor
                )
            ) {
                is EpgTabTapAction.SelectTab -> {
                    // Haptic feedback is given only for a real tab switch, not for the scroll-back
                    // actions.
                    haptic.performHapticFeedback(HapticFeedbackType.ContextClick)
                    selectedTab = action.tab
                }

                EpgTabTapAction.ScrollToLiveCard -> {
                    // The header is expanded before the scroll request so the list settles back at
                    // its anchor with the full header showing.
                    headerCollapse.expand()
                    channelsListState.requestScrollToAnchor()
                }

                EpgTabTapAction.ScrollToTop -> {
                    headerCollapse.expand()
                    liveEventsListState.requestScrollToAnchor()
                }

                // Taps that epgTabTapAction maps to None are ignored.
                EpgTabTapAction.None -> Unit
            }
        }
    }

    val appState = LocalAppState.current

    // Scroll to top when the app state requests it – expand header and re-tap the current tab.
    LaunchedEffect(appState.scrollToTop) {
        // Only the true transition acts; resetting the flag below means each request is handled
        // once and the false value re-running the effect does nothing.
        if (appState.scrollToTop) {
            headerCollapse.expand()
            // Replaying a tap on the current tab lets epgTabTapAction choose the scroll-back
            // action for whichever list is visible.
            onSelectTab(selectedTab)
            appState.setScrollToTop(false)
        }
    }

    // No keys are needed because the lambda only writes the saved channel id.
    val onSelectChannel: (String) -> Unit = remember { { channelId -> selectedChannelId = channelId } }

    val headerBandState = rememberEpgHeaderBandState(headerCollapse)
    val displayedMonthState = rememberEpgDisplayedMonthState()
    // The month shown by the date pill depends on the live events list's scroll position and on
    // whether any live event content exists.
    val gridMonth = displayedMonthState.displayedMonth(hasLiveEventsContent)

    // Auto-expand header when tabs/date selection change or when the channel detail state changes.
    EpgHeaderExpandTriggers(
        headerCollapse = headerCollapse,
        selectedTab = selectedTab,
        availableTabs = availableTabs,
        scrollToDayVersion = liveEventsState.scrollToDayVersion,
        isChannelDetailOpen = selectedChannel != null,
    )

    val tabBar: @Composable () -> Unit = {
        CollapsibleEpgTabBar(headerCollapse, availableTabs, selectedTab, onSelectTab)
    }

    // The three callbacks feed displayedMonthState: the top visible day updates the month, and the
    // today and reset actions mark the start and end of a jump to a day.
    val liveEventsList: @Composable () -> Unit = {
        CommonEpgLiveEventsView(
            liveEventsState.days,
            liveEventsState.scrollToDayIndex,
            liveEventsState.scrollToDayVersion,
            showInfoMode,
            onNavigateToChannelDetail,
            onLiveEventClick,
            liveEventsListState,
            onHeaderDateChanged = displayedMonthState::onTopVisibleDayChanged,
            onTodayClick = displayedMonthState::onScrollToDayStarted,
            onResetClick = displayedMonthState::onScrolledAwayFromDay,
        )
    }

    // The channels slot takes a header fade provider; EpgScreen always passes NoHeaderFade.
    val channelsList: @Composable (() -> Float) -> Unit = { headerFade ->
        CommonEpgChannelsSection(
            channels,
            selectedChannel,
            onSelectChannel,
            onNavigateToChannelDetail,
            onChannelProgramClick,
            onChannelsTimeChange,
            channelsListState,
            headerFade
        )
    }

    // ChromecastOverlay comes after EpgScreen in this Box, so it is drawn above the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.dark4)
    ) {
        EpgScreen(
            modifier = modifier,
            headerCollapse = headerCollapse,
            headerBandState = headerBandState,
            topBarContent = topBarContent,
            selectedTab = selectedTab,
            tabsSlot = tabBar,
            pillsSlot = {
                EpgLiveEventsHeaderPills(liveEventsState, gridMonth, onSelectDate)
            },
            liveEventsList = liveEventsList,
            channelsList = channelsList,
        )

        // Chromecast Overlay
        ChromecastOverlay(
            showCastOverlay,
            { showCastOverlay = it },
            onStartCastVideo,
            { showInfoMode = it }
        )
    }
}

@Composable
private fun EpgScreen(
    modifier: Modifier,
    headerCollapse: HeaderCollapseState,
    headerBandState: EpgHeaderBandState,
    topBarContent: TopBarContent,
    selectedTab: EpgTab,
    tabsSlot: @Composable () -> Unit,
    pillsSlot: @Composable () -> Unit,
    liveEventsList: @Composable () -> Unit,
    channelsList: @Composable (() -> Float) -> Unit,
) {
    // The header band is placed after the body Column in this Box, so it is drawn over the
    // scrolling content instead of pushing it down.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content inside the body can read the collapse state and the header band state
            // through these composition locals.
            CompositionLocalProvider(
                LocalHeaderCollapse provides headerCollapse,
                LocalEpgHeaderBand provides headerBandState,
            ) {
                EpgScrollingBody(headerCollapse = headerCollapse) {
                    when (selectedTab) {
                        EpgTab.LIVE_EVENTS -> {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                            ) {
                                // The live events list is pushed down by the band's inset height
                                // so its first row starts below the overlaid header; the channels
                                // branch gets no such spacer here.
                                Spacer(
                                    modifier = Modifier.epgHeaderBandInsetHeight(headerBandState),
                                )
                                // weight(1f) gives the list all the height left in the column
                                // after the inset spacer.
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    liveEventsList()
                                }
                            }
                        }

                        else -> {
                            channelsList(NoHeaderFade)
                        }
                    }
                }
            }
        }
        EpgHeaderBand(headerBandState) {
            // Transparent so the band's own background shows through the top bar.
            MobileTopBarView(
                backgroundColor = Color.Transparent,
                content = topBarContent
            )

            Spacer(modifier = Modifier.height(EpgTopBarToTabsGap))

            tabsSlot()

            // Pills appear only on the live events tab; other tabs take the band's selector slot.
            if (selectedTab == EpgTab.LIVE_EVENTS) {
                pillsSlot()
            } else {
                EpgHeaderBandSelectorSlot(headerBandState)
            }
        }
    }
}

@Composable
private fun ColumnScope.EpgScrollingBody(
    headerCollapse: HeaderCollapseState,
    content: @Composable BoxScope.() -> Unit
) {
    // weight(1f) fills the column below any earlier children, and headerCollapseScroll links
    // scrolling in this area to the header collapse state.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .headerCollapseScroll(headerCollapse),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
private fun EpgHeaderExpandTriggers(
    headerCollapse: HeaderCollapseState,
    selectedTab: EpgTab,
    availableTabs: ImmutableList<EpgTab>,
    scrollToDayVersion: Int,
    isChannelDetailOpen: Boolean,
) {
    // Each key is a string that changes when any of its inputs change, so a tab switch, a change
    // in the tab set or a new day-jump version yields a new key.
    EpgHeaderExpandOnChange(headerCollapse, tabsOrDateJumpExpandKey(selectedTab, availableTabs, scrollToDayVersion))
    EpgHeaderExpandOnChange(headerCollapse, channelDetailExpandKey(isChannelDetailOpen))
    // The header is also expanded every time the screen resumes.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        headerCollapse.expand()
    }
}

@Composable
private fun EpgLiveEventsHeaderPills(
    state: EpgLiveEventsUiState,
    displayedMonthForPill: YearMonth?,
    onSelectDate: (Long) -> Unit,
) {
    val dateFilter = state.dateFilter
    // With no date filter a spacer of the same height keeps the header band from changing size.
    if (dateFilter == null) {
        Spacer(modifier = Modifier.height(EpgHeaderBandSelectorHeight))
        return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(EpgHeaderBandSelectorHeight)
            .padding(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tablet = 8).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .epgPill(EpgPillHeight, Theme.colors.light10)
                .accessibilityBorder(CircleShape)
                .debounceClickable {
                    // "All sports" jumps to the first available date.
                    onSelectDate(dateFilter.minDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
                }
                .accessibilityButtonModifier(),
            contentAlignment = Alignment.CenterStart,
        ) {
            CommonTextView(
                Modifier.padding(EpgPillContentPadding),
                stringResource(R.string.epg_live_events_all_sports),
                Theme.typography.label,
                Theme.colors.textPrimary,
                1
            )
        }
        // The selector gets the same pill styling and padding as the "All sports" pill, plus the
        // scroll-derived month to display.
        EpgLiveEventsDateSelector(
            dateFilter,
            state.selectedDateMillis,
            onSelectDate,
            Modifier.epgPill(EpgPillHeight, Theme.colors.light10),
            EpgPillContentPadding,
            displayedMonthForPill
        )
    }
}

@Composable
private fun CollapsibleEpgTabBar(
    headerCollapse: HeaderCollapseState,
    availableTabs: ImmutableList<EpgTab>,
    selectedTab: EpgTab,
    onSelectTab: (EpgTab) -> Unit,
) {
    val isTouchExplorationEnabled = isTouchExplorationEnabled()
    // Collapsing is disabled while touch exploration is enabled.
    LaunchedEffect(isTouchExplorationEnabled) {
        // Header collapsing is turned off whenever touch exploration is on and back on when it is
        // off.
        headerCollapse.setCollapseEnabled(!isTouchExplorationEnabled)
    }

    val isLowEndDevice = LocalLowEndDeviceState.current
    LaunchedEffect(isLowEndDevice) {
        // Low-end devices skip the animated settle, the animation flag on collapsibleHeader and
        // the alpha fade.
        headerCollapse.setSettleAnimated(!isLowEndDevice)
    }

    val collapsibleHeaderModifier = Modifier.collapsibleHeader(headerCollapse, !isLowEndDevice)
    val alphaModifier = if (isLowEndDevice) {
        Modifier
    } else {
        // Reading titleAlpha inside the graphicsLayer block applies the fade during the drawing
        // phase without recomposing the tab bar.
        Modifier.graphicsLayer { alpha = headerCollapse.titleAlpha }
    }

    Column(
        modifier = collapsibleHeaderModifier.then(alphaModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EpgTabBar(
            Modifier.padding(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp),
            availableTabs,
            selectedTab,
            Theme.typography.h4,
            epgTabBarSpacing,
            onSelectTab
        )
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12, tablet = 16).dp))
    }
}

/**
 * Example: CHANNELS selected, tabs [CHANNELS, LIVE_EVENTS], version 3 gives "CHANNELS|CHANNELS,
 * LIVE_EVENTS|3", because joinToString separates with ", " by default.
 */
fun tabsOrDateJumpExpandKey(selectedTab: EpgTab, availableTabs: List<EpgTab>, scrollToDayVersion: Int): String =
    selectedTab.name + "|" + availableTabs.joinToString { it.name } + "|" + scrollToDayVersion

/**
 * Produces "detailOpen=true" or "detailOpen=false".
 */
fun channelDetailExpandKey(isChannelDetailOpen: Boolean): String = "detailOpen=$isChannelDetailOpen"

@Composable
private fun CommonEpgBodyV2Preview(
    models: PersistentList<ChannelModel>,
    selectedTab: EpgTab,
    liveEvents: PersistentList<ProgramModel>,
) {
    // The preview builds all of its state locally instead of taking it from
    // CommonEpgContainerViewV2, and its tab taps, date picks and clicks do nothing.
    val channelStates = models.map { it.toChannelUiState() }.toPersistentList()
    val liveEventsState = EpgLiveEventsUiState(liveEvents.groupedByEventDay().toPersistentList())
    val headerCollapse = rememberHeaderCollapseState()
    val headerBandState = rememberEpgHeaderBandState(headerCollapse)
    val channelsListState = rememberEpgScrollAnchorState()
    val liveEventsListState = rememberEpgScrollAnchorState()
    BasePreview {
        WithPreviewEntitlementChecker {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Theme.colors.dark4)
            ) {
                EpgScreen(
                    modifier = Modifier,
                    headerCollapse = headerCollapse,
                    headerBandState = headerBandState,
                    topBarContent = TopBarContent.GenericTopBarContent({}, {}),
                    selectedTab = selectedTab,
                    tabsSlot = {
                        CollapsibleEpgTabBar(headerCollapse, EpgTab.entries.toPersistentList(), selectedTab) {}
                    },
                    pillsSlot = {
                        EpgLiveEventsHeaderPills(liveEventsState, null) {}
                    },
                    liveEventsList = {
                        CommonEpgLiveEventsView(
                            liveEventsState.days,
                            liveEventsState.scrollToDayIndex,
                            liveEventsState.scrollToDayVersion,
                            false,
                            { _, _ -> },
                            {},
                            liveEventsListState
                        )
                    },
                    channelsList = { headerFade ->
                        CommonEpgChannelsSection(
                            channelStates,
                            channelStates.firstOrNull(),
                            {},
                            { _, _ -> },
                            {},
                            {},
                            channelsListState,
                            headerFade
                        )
                    },
                )
            }
        }
    }
}

@Composable
private fun CommonEpgChannelsPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: PersistentList<ChannelModel>
) {
    // Channels tab with no live events.
    CommonEpgBodyV2Preview(channels, EpgTab.CHANNELS, persistentListOf())
}

@Composable
private fun CommonEpgChannelsTabletPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: PersistentList<ChannelModel>
) {
    CommonEpgBodyV2Preview(channels, EpgTab.CHANNELS, persistentListOf())
}

@Composable
private fun CommonEpgLiveEventsGridPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: PersistentList<ChannelModel>
) {
    // Takes at most six programs from all channels combined, in channel order, as the preview's
    // live events.
    val liveEvents = channels.flatMap { it.programs }.take(6).toPersistentList()
    CommonEpgBodyV2Preview(channels, EpgTab.LIVE_EVENTS, liveEvents)
}
