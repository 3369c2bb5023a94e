/*
 * Builds the TV programme guide screen: a scalable background with a preview stream, a row of
 * tabs, and either the live events list or the channel grid. TvEpgContainerViewV2 gets channels,
 * live events, tab visibility and the selected tab from its caller and reports every change
 * through callbacks. From these inputs it works out the focused product for the background image.
 * It also works out a preview, which must be live, allowed by canPlayEpgLivePreview, entitled and
 * unchanged for one second before its stream id reaches EpgContainerView. One FocusRequester per
 * tab is shared by the tab row, the content views, the Back handler and the nav menu effect.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.extensions.liveBadge
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOrUpOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.EpgBackground
import rbak.dtv.foundation.android.screens.epg.EpgBackgroundGradientView
import rbak.dtv.foundation.android.screens.epg.EpgTab
import rbak.dtv.foundation.android.screens.epg.common.canPlayEpgLivePreview
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.Entitled
import unnamed.ProductModel

/**
 * Time in milliseconds that a preview candidate must stay the same before it is shown; any change
 * during the wait starts it again.
 */
private const val PREVIEW_DEBOUNCE_MILLIS = 1_000L

private const val SCALE_ANIMATION_DURATION_MILLIS = 300
private const val GRADIENT_EDGE_BLEED_DP = 2
/**
 * Scale used when isDeviceLowEnd is true; the caller passes !tabsVisible, so the background
 * shrinks to 63.5% whenever the tabs are hidden.
 */
private const val FOCUSED_BACKGROUND_SCALE = 0.635f

const val LIST_HEIGHT_TABS_VISIBLE_PX: Int = 402

const val LIST_HEIGHT_TABS_HIDDEN_PX: Int = 576

@Composable
private fun EpgContainerView(
    modifier: Modifier = Modifier,
    logoUrl: String?,
    imageUrl: String?,
    isDeviceLowEnd: Boolean,
    content: @Composable () -> Unit
) {
    // Animates between 1 and 0.635 over 300 ms, for example from full size down to 63.5% when the
    // tabs are hidden.
    val targetScale = if (isDeviceLowEnd) FOCUSED_BACKGROUND_SCALE else 1f
    val backgroundScale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = tween(SCALE_ANIMATION_DURATION_MILLIS),
        label = "EpgBackgroundScale"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Theme.colors.dark4)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Shrinks the background towards the top end corner
                    scaleX = backgroundScale
                    scaleY = backgroundScale
                    // Pivoting at the top end corner keeps the shrunken image in the upper right,
                    // which leaves the dark4 backdrop showing along the start and bottom edges.
                    transformOrigin = TransformOrigin(1f, 0f)
                }
        ) {
            // The caller's debounced preview stream id arrives here as imageUrl and goes to
            // streamId, and the still image URL arrives as logoUrl and goes to imageUrl.
            EpgBackground(
                streamId = imageUrl,
                imageUrl = logoUrl,
                modifier = Modifier.fillMaxSize()
            )
            // Example: at density 2 the bleed is 2dp → 4px, times 2 = 8px; on a 1920px width
            // scaleX is 1 + 8/1920 ≈ 1.0042.
            EpgBackgroundGradientView(true, Modifier.fillMaxSize().graphicsLayer {
                // Slightly enlarges the gradient so its edges stay out of view
                val bleedPx = GRADIENT_EDGE_BLEED_DP.dp.toPx() * 2f
                val width = size.width
                val height = size.height
                // The zero checks avoid dividing by zero before the layer has been measured.
                scaleX = if (width > 0f) 1f + bleedPx / width else 1f
                scaleY = if (height > 0f) 1f + bleedPx / height else 1f
            })
        }

        // Content is drawn on top of the scaled background and is not itself scaled.
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
    }
}

@Composable
private fun EpgTabsCompactView(
    modifier: Modifier = Modifier,
    selectedTab: EpgTab
) {
    Row(
        modifier = modifier.padding(start = Size.forDevice(124).dp, top = Size.forDevice(392).dp),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(56).dp),
        verticalAlignment = Alignment.Top
    ) {
        // Lists every EpgTab entry, not the filtered list, and has no focus or key handling; it
        // only shows the tabs.
        EpgTab.entries.forEach { tab ->
            val isSelected = tab == selectedTab

            CommonTextView(
                text = stringResource(tab.titleKey),
                style = Theme.typography.title,
                color = if (isSelected)
                    Theme.colors.dark4
                else
                    Theme.colors.light40
            )
        }
    }
}

@Composable
private fun EpgTabsView(
    modifier: Modifier = Modifier,
    tabs: List<EpgTab>,
    selectedTab: EpgTab,
    focusRequesters: Map<EpgTab, FocusRequester>,
    onSelectedTabChange: (EpgTab) -> Unit,
    onUpKey: () -> Unit,
    onDownKey: () -> Unit
) {
    // Becomes true on the first placement, so focus is requested only after the focusRequester
    // modifiers are attached; requesting focus on an unattached requester throws.
    var isPlaced by remember { mutableStateOf(false) }

    // Focuses the selected tab once the row has been placed
    LaunchedEffect(isPlaced) {
        if (isPlaced) {
            // Uses selectedTab as it is when the effect starts; the effect does not run again when
            // the selection changes later.
            focusRequesters[selectedTab]?.requestFocus()
        }
    }
    Row(
        modifier = modifier
            .padding(start = Size.forDevice(124).dp, top = Size.forDevice(508).dp)
            .onPlaced {
                isPlaced = true
            },
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(80).dp),
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, tab ->
            val isSelected = tab == selectedTab
            CommonTextView(
                text = stringResource(tab.titleKey),
                style = Theme.typography.h1,
                color = if (isSelected) {
                    Theme.colors.dark4
                } else {
                    Theme.colors.light40
                },
                modifier = Modifier
                    .onKeyEventLeftOrUpOpenNavMenuModifier(index, 0)
                    .focusRequester(focusRequesters.getValue(tab))
                    .onPreviewKeyEvent { keyEvent ->
                        if (keyEvent.type != KeyEventType.KeyDown) {
                            // Only KeyDown is handled; KeyUp and other events pass through
                            // unconsumed.
                            false
                        } else {
                            when (keyEvent.key) {
                                Key.DirectionUp -> {
                                    onUpKey()
                                    // Returning true consumes Up and Down so the default focus
                                    // search never moves focus vertically; Left and Right fall
                                    // through and move focus between tabs.
                                    true
                                }
                                Key.DirectionDown -> {
                                    onDownKey()
                                    true
                                }
                                else -> false
                            }
                        }
                    }
                    .onFocusChanged { focusState ->
                        if (focusState.hasFocus) {
                            // Selection follows focus: moving onto a tab selects it through the
                            // callback.
                            onSelectedTabChange(tab)
                        }
                    }
                    .focusable()
            )
        }
    }
}

/**
 * With tabs visible this is always the first channel, whatever the active index; otherwise it is
 * the active channel, or null when the index is out of range or the list is empty.
 */
private fun ImmutableList<ChannelUiState>.focusedChannelState(
    tabsVisible: Boolean,
    activeChannelIndex: Int
): ChannelUiState? =
    if (tabsVisible) {
        firstOrNull()
    } else {
        getOrNull(activeChannelIndex)
    }

@Composable
fun TvEpgContainerViewV2(
    modifier: Modifier = Modifier,
    onPlay: (String, String?) -> Unit,
    channels: ImmutableList<ChannelUiState>,
    liveEvents: ImmutableList<ProductModel>,
    tabsVisible: Boolean,
    selectedTab: EpgTab,
    liveEventsFocusedIndex: Int,
    onTabsVisibleChange: (Boolean) -> Unit,
    onSelectedTabChange: (EpgTab) -> Unit,
    onLiveEventsFocusedIndexChange: (Int) -> Unit,
    onProgramClick: (ProductModel) -> Unit,
    onScrollToProgram: (Int, Int) -> Unit,
    onActiveChannelIndexChange: (Int) -> Unit
) {
    val appState = LocalAppState.current
    // Created once with one requester per EpgTab entry; EpgTabsView uses getValue, so every tab
    // passed to it must have an entry here.
    val tabFocusRequesters = remember { EpgTab.entries.associateWith { FocusRequester() } }
    val contentFocusRequester = remember { FocusRequester() }

    // Falls back to the channels tab when there are no live events
    LaunchedEffect(liveEvents.isEmpty()) {
        if (liveEvents.isEmpty() && selectedTab == EpgTab.LIVE_EVENTS) {
            onSelectedTabChange(EpgTab.CHANNELS)
        }
    }

    // Holds the tab selected when the nav menu opened; null means there is no focus to restore.
    var tabBeforeNavMenu by remember { mutableStateOf<EpgTab?>(null) }

    // Restores focus to the previously selected tab after the nav menu closes
    LaunchedEffect(appState.navMenuState) {
        val isNavMenuOpen = appState.navMenuState is NavMenuState.OpenedVisible
        // Only the first open state records the tab, so later state changes while the menu stays
        // open do not overwrite it.
        if (isNavMenuOpen && tabBeforeNavMenu == null) {
            tabBeforeNavMenu = selectedTab
        } else if (!isNavMenuOpen && tabBeforeNavMenu != null) {
            val tab = tabBeforeNavMenu
            tabBeforeNavMenu = null
            // runCatching swallows the failure when that tab's requester is not attached, for
            // example when the tab row is not composed.
            runCatching { tabFocusRequesters[tab]?.requestFocus() }
        }
    }

    // indexOfFirst returns -1 when no channel is active, and that becomes 0.
    val activeChannelIndex = channels.indexOfFirst { it.isActive }.coerceAtLeast(0)

    var focusedLiveEvent by remember { mutableStateOf<ProductModel?>(null) }

    LaunchedEffect(tabsVisible) {
        if (tabsVisible) {
            // Clears the remembered event when the tabs appear, so the live events background
            // falls back to the first event.
            focusedLiveEvent = null
        }
    }

    val focusedProduct: ProductModel? = when (selectedTab) {
        EpgTab.LIVE_EVENTS -> focusedLiveEvent ?: liveEvents.firstOrNull()
        // With tabs visible this is the first channel's live programme; with tabs hidden it is the
        // active channel's programme at activeProgramIndex.
        EpgTab.CHANNELS -> channels.focusedChannelState(tabsVisible, activeChannelIndex)?.let { channelState ->
            channelState.channel.programs.getOrNull(
                if (tabsVisible) channelState.channel.liveProgramIndex else channelState.activeProgramIndex
            )
        }
    }

    val canPlayEpgLivePreview = canPlayEpgLivePreview()
    // On live events only an event that was actually focused and has a live badge qualifies, not
    // the first-event fallback. On channels the focused programme must be the live one unless the
    // tabs are visible, and the preview uses the live programme's title.
    val previewContent = when (selectedTab) {
        EpgTab.LIVE_EVENTS -> focusedLiveEvent
            ?.takeIf { it.liveBadge != null }
            ?.let { EpgPreviewContent(it.id, it.title, it.contentEntitlements) }
        EpgTab.CHANNELS -> {
            val channelState = channels.focusedChannelState(tabsVisible, activeChannelIndex)
            val channel = channelState?.channel?.takeIf {
                tabsVisible || channelState.activeProgramIndex == it.liveProgramIndex
            }
            channel?.programs?.getOrNull(channel.liveProgramIndex)?.let { program ->
                EpgPreviewContent(channel.id, program.title, channel.model?.contentEntitlements)
            }
        }
    }?.takeIf { canPlayEpgLivePreview }

    // With no preview candidate the entitlement check gets an empty list.
    val entitlementState by LocalEntitlementChecker.current.rememberContentEntitlementState(previewContent?.contentEntitlements.orEmpty())
    // Any state other than Entitled drops the candidate.
    val previewEligibleContent = previewContent?.takeIf { entitlementState is Entitled }

    var debouncedPreviewContent by remember { mutableStateOf<EpgPreviewContent?>(null) }

    // Starts the preview only after the focus has settled
    LaunchedEffect(previewEligibleContent) {
        debouncedPreviewContent = null
        if (previewEligibleContent != null) {
            delay(PREVIEW_DEBOUNCE_MILLIS)
            debouncedPreviewContent = previewEligibleContent
        }
    }

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Low-end devices ask for an image half the screen width, for example 960dp → 480.
    val imageWidth = if (LocalLowEndDeviceState.current) {
        configuration.screenWidthDp / 2
    } else {
        configuration.screenWidthDp
    }
    // The channel's own background image is used only on the channels tab, and only when no header
    // card URL is available.
    val backgroundImageUrl = focusedProduct?.headerCardLandscapeURL(context, imageWidth)
        ?: if (selectedTab == EpgTab.CHANNELS) {
            channels.focusedChannelState(tabsVisible, activeChannelIndex)?.channel?.backgroundImageUrl
        } else {
            null
        }

    EpgContainerView(
        modifier = modifier.onKeyEventPerformActionModifier(Key.Back, shouldCapture = true) {
            // Back is captured here, and the branch taken is chosen by tvEpgBackActionV2 from the
            // tab, the visibility and the channels.
            when (val backAction = tvEpgBackActionV2(selectedTab, tabsVisible, channels)) {
                is TvEpgBackActionV2.ScrollToLive ->
                    onScrollToProgram(backAction.channelIndex, backAction.programIndex)
                is TvEpgBackActionV2.FocusFirstChannel -> {
                    // Makes channel 0 active before scrolling row 0 to the given programme.
                    onActiveChannelIndexChange(0)
                    onScrollToProgram(0, backAction.programIndex)
                }
                TvEpgBackActionV2.FocusTabs -> {
                    onTabsVisibleChange(true)
                    // The tab row may not be composed yet in this callback, so the request can
                    // fail and is swallowed; once composed, the row's placement effect focuses the
                    // selected tab.
                    runCatching { tabFocusRequesters[selectedTab]?.requestFocus() }
                }
                TvEpgBackActionV2.OpenNavMenu -> {
                    appState.setNavMenuState(NavMenuState.OpenedVisible)
                }
            }
        },
        logoUrl = backgroundImageUrl,
        imageUrl = debouncedPreviewContent?.streamId,
        isDeviceLowEnd = !tabsVisible
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Compact tabs appear only on the live events tab with the tabs hidden, while the
            // first event in the list is the focused one.
            val showCompactTabs = if (!tabsVisible && selectedTab == EpgTab.LIVE_EVENTS) {
                focusedLiveEvent?.id == liveEvents.firstOrNull()?.id && focusedLiveEvent != null
            } else {
                false
            }

            // The full tab row appears only with the tabs visible and the first channel active;
            // index 0 also covers the case where no channel is active.
            if (tabsVisible && activeChannelIndex == 0) {
                EpgTabsView(
                    modifier = Modifier.align(Alignment.TopStart),
                    tabs = EpgTab.entries.filterNot { it == EpgTab.LIVE_EVENTS && liveEvents.isEmpty() },
                    selectedTab = selectedTab,
                    focusRequesters = tabFocusRequesters,
                    onSelectedTabChange = { tab ->
                        onSelectedTabChange(tab)
                        onTabsVisibleChange(true)
                    },
                    onUpKey = { appState.setNavMenuState(NavMenuState.OpenedVisible) },
                    onDownKey = {
                        runCatching { contentFocusRequester.requestFocus() }
                        onTabsVisibleChange(false)
                    }
                )
            } else if (showCompactTabs) {
                EpgTabsCompactView(Modifier.align(Alignment.TopStart), selectedTab)
            }

            when (selectedTab) {
                EpgTab.LIVE_EVENTS -> {
                    Column(modifier = Modifier.align(Alignment.BottomStart)) {
                        // The lambdas in order hide the tabs, show the tabs and refocus the
                        // selected tab, record the focused event for the background and preview,
                        // and play an event by its id with a null second argument.
                        TvEpgLiveEventsView(
                            tabsVisible,
                            contentFocusRequester,
                            liveEvents,
                            liveEventsFocusedIndex,
                            onLiveEventsFocusedIndexChange,
                            { onTabsVisibleChange(false) },
                            {
                                onTabsVisibleChange(true)
                                runCatching { tabFocusRequesters[selectedTab]?.requestFocus() }
                            },
                            { focusedLiveEvent = it },
                            { onPlay(it.id, null) },
                            onProgramClick
                        )
                    }
                }
                EpgTab.CHANNELS -> {
                    // onScrollToProgram fills two separate parameters.
                    TvEpgTabChannelsView(
                        channels,
                        activeChannelIndex,
                        tabsVisible,
                        contentFocusRequester,
                        onScrollToProgram,
                        onScrollToProgram,
                        onActiveChannelIndexChange,
                        onPlay,
                        onProgramClick,
                        { onTabsVisibleChange(false) },
                        {
                            // Same order as the Back handler: show the tabs first, then try to
                            // focus the selected tab, ignoring any failure.
                            onTabsVisibleChange(true)
                            runCatching { tabFocusRequesters[selectedTab]?.requestFocus() }
                        }
                    )
                }
            }
        }
    }
}
