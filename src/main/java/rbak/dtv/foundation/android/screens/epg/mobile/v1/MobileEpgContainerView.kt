package rbak.dtv.foundation.android.screens.epg.mobile.v1

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.dorrilix.player.chromecast.view.shared.ChromecastOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.programCardDateTime
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.player.chromecast.ChromecastMiniPlayerFooter
import rbak.dtv.foundation.android.previews.PreviewChannelsProvider
import rbak.dtv.foundation.android.previews.toChannelUiState
import rbak.dtv.foundation.android.views.mobile.MobileTopBarView
import rbak.dtv.foundation.android.views.mobile.TopBarContent
import rbak.dtv.foundation.android.views.shared.CalendarView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import timber.log.Timber
import unnamed.ProductModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.abs

/**
 * Main composable for the mobile EPG (Electronic Program Guide) view.
 *
 * It displays:
 * - A top bar whose trailing action toggles the Chromecast overlay.
 * - A row of channel titles that scrolls the pager to the tapped channel.
 * - A horizontally swipeable pager of channels, each with a calendar and list of program cards.
 * - A placeholder card for channels without programs and a Chromecast mini-player footer.
 *
 * @param modifier Modifier applied to the content column.
 * @param channels The channels to show, one pager page each.
 * @param onChannelSelected Callback invoked with the channel id when a live card or a missing programs card is tapped.
 * @param onProgramSelected Callback invoked when a program card that is not live is tapped, providing the [ProductModel].
 * @param onBack Callback handed to the top bar content as its back action.
 * @param onChromecastAction Callback handed to the Chromecast overlay.
 * @param onDateSelected Callback invoked when a calendar date is selected, providing (channelId, epochMillis).
 * @param onListScrolled Callback invoked with (page, firstVisibleItemIndex) when a page's program list scrolls.
 * @param onPageChanged Callback invoked with the page the pager currently shows.
 */
@Composable
public fun MobileEpgContainerView(
    modifier: Modifier = Modifier,
    channels: ImmutableList<ChannelUiState>,
    onChannelSelected: (String) -> Unit,
    onProgramSelected: (ProductModel) -> Unit,
    onBack: () -> Unit,
    onChromecastAction: (String) -> Unit,
    onDateSelected: (channelId: String, dateMillis: Long?) -> Unit,
    onListScrolled: (page: Int, firstVisibleItemIndex: Int) -> Unit,
    onPageChanged: (Int) -> Unit,
) {
    val density: Density = LocalDensity.current
    val appState: AppStateInterface = LocalAppState.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val initialPage: Int = remember {
        // Picks the first active channel as the starting page, or 0 when none is active or the
        // list is empty. It is remembered without a key, so later changes to channels never move
        // the pager.
        channels.indexOfFirst { it.isActive }.takeIf { it >= 0 } ?: 0
    }
    val pagerState: PagerState =
        rememberPagerState(
            initialPage = initialPage,
            initialPageOffsetFraction = 0f,
            pageCount = { channels.size }
        )
    // Reading currentPage here recomposes this composable on every page change, updating the
    // titles row and each page's isCurrentPage.
    val currentPageIndex: Int = pagerState.currentPage
    // Plain remember, so the overlay closes again after activity recreation.
    var isChromecastOverlayVisible by remember { mutableStateOf(false) }
    // Saved across activity recreation, unlike the overlay flag.
    var isCastMiniPlayerVisible by rememberSaveable { mutableStateOf(false) }
    val localView: View = LocalView.current
    val localContext: Context = LocalContext.current
    val focusManager: FocusManager = LocalFocusManager.current
    val topItemFocusRequester: FocusRequester = remember { FocusRequester() }
    val hapticFeedback: HapticFeedback = LocalHapticFeedback.current
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page on first collection, so haptic feedback and
        // onPageChanged also fire once at start for the initial page. After that they fire only
        // when the page value actually changes.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            onPageChanged(page)
        }
    }
    // Rebuilt only when channels is not equal to the previous value.
    val channelTitles: ImmutableList<String> = remember(channels) { (channels.map { it.channel.title }).toImmutableList() }
    // The trailing icon only flips local overlay state. The content is rebuilt only when onBack
    // changes.
    val topBarContent: TopBarContent = remember(onBack) {
        TopBarContent.GenericTopBarContent(
            onNavigateToAccount = onBack,
            onClickCast = { isChromecastOverlayVisible = !isChromecastOverlayVisible }
        )
    }

    Box {
        Column(modifier = modifier.fillMaxWidth()) {
            MobileTopBarView(backgroundColor = Theme.colors.dark4, content = topBarContent)
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 8, tablet = 16).dp))
            CommonChannelTitlesRowView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Size.forDevice(mobile = 94, tablet = 94).dp),
                badges = channelTitles,
                onItemSelected = { newIndex ->
                    if (newIndex != pagerState.currentPage) {
                        coroutineScope.launch {
                            // Jumps without animation. Focus work waits until the new page is
                            // current.
                            pagerState.scrollToPage(page = newIndex)
                            // Move accessibility focus to the active program of the newly shown channel
                            val accessibilityManager =
                                localContext.getSystemService(AccessibilityManager::class.java)
                            // Runs only while touch exploration is on. A null service counts as
                            // off.
                            if (accessibilityManager?.isTouchExplorationEnabled == true) {
                                focusManager.clearFocus()
                                // requestFocus throws when the requester is not attached to a
                                // composed node. That happens when the active card is off screen
                                // or the page shows the missing programs card. Failure is ignored
                                // so the accessibility event is still sent.
                                runCatching { topItemFocusRequester.requestFocus() }
                                localView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            }
                        }
                    }
                },
                selectedIndex = currentPageIndex
            )
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 8, tablet = 16).dp))
            // Lets the pager take horizontal drags only while the vertical movement stays small
            val pageNestedScrollConnection = remember(pagerState, density) {
                object : NestedScrollConnection {
                    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                        // With a density of 3, 1.dp is 3px. Any pre-scroll moving more than 3px
                        // vertically gets Offset.Zero, so the pager claims nothing. Otherwise the
                        // pager claims the horizontal part and leaves the vertical part to the
                        // program list.
                        if (abs(available.y) > with(density) { 1.dp.toPx() }) {
                            return Offset.Zero
                        }
                        return Offset(available.x, 0f)
                    }
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp),
                flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
                pageNestedScrollConnection = pageNestedScrollConnection
            ) { page ->
                val channelState = channels[page]
                val channel = channelState.channel
                val shouldHideCalendar = channelState.shouldHideCalendar
                // The initial index applies only when this page's list state is first created.
                // A picked date is scrolled to by the date effect below.
                val listState = rememberLazyListState(initialFirstVisibleItemIndex = channelState.activeProgramIndex)
                Column {
                    // Compares against pagerState.currentPage read at the top, so every composed
                    // page recomposes when the page changes.
                    val isCurrentPage = page == currentPageIndex
                    val pendingSelectedDateScrollMillis = remember { mutableStateOf<Long?>(null) }
                    // Keeps the live index current for the effect below, which restarts only when
                    // scrollToTop changes.
                    val liveProgramIndex by rememberUpdatedState(channelState.channel.liveProgramIndex)
                    CalendarView(
                        model = channelState.channel,
                        selectedDateMillis = channelState.selectedDateMillis,
                        onDateSelected = { dateMillis: Long? ->
                            onDateSelected(channel.id, dateMillis)
                            pendingSelectedDateScrollMillis.value = dateMillis
                        },
                        enabled = !shouldHideCalendar
                    )
                    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12, tablet = 14).dp))
                    LaunchedEffect(listState) {
                        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
                            onListScrolled(page, index)
                        }
                    }
                    // Scrolls only once this page is current, even if the date was picked earlier,
                    // to the first program of the picked date. Clearing the value lets the same date
                    // selected again restart this effect.
                    LaunchedEffect(pendingSelectedDateScrollMillis.value, isCurrentPage) {
                        scrollToPendingDate(pendingSelectedDateScrollMillis, isCurrentPage, channelState, listState)
                    }
                    // The effect exists only on the current page. Leaving the page cancels it, and
                    // returning with scrollToTop still true runs the scroll again.
                    if (isCurrentPage) {
                        LaunchedEffect(appState.scrollToTop) {
                            // Any value other than true does nothing.
                            if (appState.scrollToTop == true) {
                                listState.animateScrollToItem(liveProgramIndex.coerceAtLeast(0))
                            }
                        }
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 4, tablet = 4).dp)
                    ) {
                        // A spacer channel without programs shows no placeholder, only the footer.
                        if (channel.programs.isEmpty() && !channel.isSpacer) {
                            items(count = 1) {
                                // SideEffect runs after every successful composition of this item,
                                // so each recomposition logs again.
                                SideEffect {
                                    Timber.e("Channel ${channel.title} is missing programs")
                                }
                                // Only channel.id renews this lambda. A new onChannelSelected
                                // passed in later is not picked up while the id stays the same.
                                val onMissingProgramsClick: () -> Unit = remember(channel.id) {
                                    {
                                        Timber.d("Missing programs card tapped for Channel: ${channel.id}")
                                        onChannelSelected(channel.id)
                                    }
                                }
                                // Same argument order as the program card below: no program or
                                // channel, with both the live and past flags set to true.
                                MobileProgramCard(Modifier, null, null, true, true, onMissingProgramsClick)
                            }
                        } else {
                            items(
                                count = channel.programs.size,
                                key = { index -> "${channel.programs[index].id}_${channel.programs[index].programCardDateTime}" }
                            ) { index ->
                                val program = channel.programs[index]
                                // With liveProgramIndex 3, items 0–2 are past and item 3 is live.
                                // A negative index marks no item live or past.
                                val isLive = index == channel.liveProgramIndex
                                val isPast = index < channel.liveProgramIndex
                                // Only the active program card carries the shared focus requester.
                                // This is the card the channel title tap moves accessibility focus
                                // to.
                                val cardModifier = if (index == channelState.activeProgramIndex) {
                                    Modifier
                                        .focusRequester(topItemFocusRequester)
                                        .focusable()
                                } else {
                                    Modifier
                                }
                                // Only these keys renew the lambda. The callbacks captured when it
                                // was first built are kept otherwise.
                                val onCardClick: () -> Unit = remember(program.id, isLive, channel.id) {
                                    {
                                        Timber.d("Card tapped: ${program.title}, id: ${program.id}, isLive: $isLive")
                                        if (isLive) {
                                            onChannelSelected(channel.id)
                                        } else {
                                            onProgramSelected(program)
                                        }
                                    }
                                }
                                MobileProgramCard(cardModifier, program, channel, isLive, isPast, onCardClick)
                            }
                        }

                        // Added after both branches, so every page ends with the footer.
                        item {
                            ChromecastMiniPlayerFooter(visible = isCastMiniPlayerVisible)
                        }
                    }
                }
            }
        }
        // Placed after the Column in the Box so it draws above the guide. Its callbacks write back
        // the overlay and mini-player visibility.
        ChromecastOverlay(
            isChromecastOverlayVisible,
            { isChromecastOverlayVisible = it },
            onChromecastAction,
            { isCastMiniPlayerVisible = it }
        )
    }
}

/**
 * Provide a preview of the mobile EPG view with only one channel.
 *
 * Wraps [MobileEpgContainerView] in a [BasePreview] using dummy data and callbacks.
 *
 * @param channels A list of sample [ChannelModel] items.
 */
@Preview
@Composable
fun MobileEpgViewOnlyOneProgramPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: ImmutableList<ChannelModel>,
) {
    BasePreview {
        MobileEpgContainerView(
            channels = persistentListOf(channels.first().toChannelUiState()),
            onChannelSelected = {},
            onProgramSelected = {},
            onBack = {},
            onChromecastAction = {},
            onDateSelected = { _, _ -> },
            onListScrolled = { _, _ -> },
            onPageChanged = {},
        )
    }
}

/**
 * Provide a preview of the mobile EPG view.
 *
 * Wraps [MobileEpgContainerView] in a [BasePreview] using dummy data and callbacks.
 *
 * @param channels A list of sample [ChannelModel] items.
 */
@Preview
@Composable
fun MobileEpgViewPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: ImmutableList<ChannelModel>,
) {
    BasePreview {
        MobileEpgContainerView(
            channels = (channels.map { it.toChannelUiState() }).toImmutableList(),
            onChannelSelected = {},
            onProgramSelected = {},
            onBack = {},
            onChromecastAction = {},
            onDateSelected = { _, _ -> },
            onListScrolled = { _, _ -> },
            onPageChanged = {},
        )
    }
}

/**
 * Provide a preview of the mobile EPG view for the tablet device.
 *
 * Wraps [MobileEpgContainerView] in a [BasePreview] using dummy data and callbacks.
 *
 * @param channels A list of sample [ChannelModel] items.
 */
@Preview
@Composable
fun MobileEpgViewTabletPreview(
    @PreviewParameter(PreviewChannelsProvider::class) channels: ImmutableList<ChannelModel>,
) {
    BasePreview {
        MobileEpgContainerView(
            channels = (channels.map { it.toChannelUiState() }).toImmutableList(),
            onChannelSelected = {},
            onProgramSelected = {},
            onBack = {},
            onChromecastAction = {},
            onDateSelected = { _, _ -> },
            onListScrolled = { _, _ -> },
            onPageChanged = {},
        )
    }
}
