/*
 * Draws one channel row of the TV programme guide: a fixed-height box holding the channel title
 * and a horizontal row of program cards, or one placeholder card when a channel that is not
 * flagged as a spacer has no programs. Caret arrows on top point toward the live program when it
 * is scrolled out of view. Three effects run alongside: a delayed background highlight, a
 * scroll-and-focus step toward the active program built on isTargetComposed, claimFocus and
 * focusClaimWhenComposed, and an auto-advance when the live program index changes. Focus claims
 * are skipped while the navigation menu is OpenedVisible.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.views.shared.ChannelTitleView
import rbak.theme.android.themes.Theme
import rbak.theme.android.extensions.Size
import timber.log.Timber
import unnamed.ClipType
import unnamed.ProductModel as ProgramModel

/**
 * Row height in pixels, turned into dp through Size.forDevice for the outer Box.
 */
const val CHANNEL_RAIL_HEIGHT_PX_V2 = 185

/**
 * Parent pivot value given to CommonPivotOffsets by both the program row and the placeholder row.
 */
private const val COLUMN_PIVOT_OFFSET_PARENT = 0.02f

private const val COLUMN_PIVOT_OFFSET_CHILD = 0f

const val PROGRAM_CARD_SPACING_PX = 12

const val PROGRAM_CARD_WIDTH_PX = 600

/**
 * Equals two standard cards plus one gap: 2 × 600 + 12 = 1212.
 */
const val SINGLE_PROGRAM_CARD_WIDTH_PX = 1212

/**
 * Horizontal padding used by both the program row and the placeholder row, so the first card
 * starts at the same inset in either case.
 */
private const val CONTENT_PADDING_HORIZONTAL_PX = 28

/**
 * The row reads focus and selection from state, reports focus moves through onProgramSelected, and
 * hands Up and Down keys to onUp and onDown. A tap on the live card calls onTap with a null
 * program id. A tap on any other card calls onProgramClick. activeCardFocusRequester is attached
 * only to the card at the active index.
 */
@Composable
fun TvChannelRailViewV2(
    state: ChannelUiState,
    tabsVisible: Boolean,
    onProgramSelected: (Int) -> Unit,
    onUp: () -> Unit,
    onDown: () -> Unit,
    onTap: (channelId: String, programId: String?) -> Unit,
    onProgramClick: (ProgramModel) -> Unit,
    onAutoAdvanceToLiveProgram: (Int) -> Unit = {},
    activeCardFocusRequester: FocusRequester? = null,
) {
    val appState = LocalAppState.current
    val focusedProgramIndex = state.activeProgramIndex
    val channel = state.channel
    val isRowFocused = state.isActive
    val liveProgramIndex = state.channel.liveProgramIndex
    val isSpacer = channel.programs.isEmpty()
    // A channel with no programs that is not flagged as a spacer gets the placeholder row. A
    // flagged spacer gets an empty row and no placeholder.
    val isNoProgramsSpacer = isSpacer && !channel.isSpacer
    // Counts the placeholder as one card, so the focus-claim range check below accepts index 0. A
    // flagged spacer gives 0, so that check never passes.
    val programCount = if (isNoProgramsSpacer) 1 else channel.programs.size

    var shouldShowFocusedBackground by remember { mutableStateOf(false) }
    val backgroundColor = if (shouldShowFocusedBackground) Theme.colors.light20 else Color.Transparent

    // Create LazyListState for this channel
    val lazyListRowState = rememberLazyListState(focusedProgramIndex, 0)

    // ── Highlight the rail background while the row is focused ────────────
    // Hidden while the navigation menu is open; applied after a short delay.
    LaunchedEffect(isRowFocused, appState.navMenuState) {
        // Changing either key cancels a pending update, so quick focus changes settle on the last
        // value. The background flips only after 7 ms without a further change.
        delay(7)
        shouldShowFocusedBackground = isRowFocused && appState.navMenuState !is NavMenuState.OpenedVisible
    }

    // Index of the program card that last received focus in this row.
    val focusedProgramIndexState = remember { mutableIntStateOf(focusedProgramIndex) }

    // ── Scroll to the active program and move focus to it ────────────
    LaunchedEffect(focusedProgramIndex, isRowFocused) {
        if (!isRowFocused) return@LaunchedEffect
        // The requester is used only when tabs are hidden and the active index differs from the
        // card that last reported focus. For example, after card 3 reports focus and the active
        // index becomes 3, focus is null and the effect only scrolls, without pulling focus again.
        val focus = activeCardFocusRequester?.takeIf {
            !tabsVisible && focusedProgramIndexState.intValue != focusedProgramIndex
        }

        // Prefer a real focus claim when the composed program card already exists.
        if (isTargetComposed(lazyListRowState, focusedProgramIndex) && claimFocus(focus, appState)) {
            return@LaunchedEffect
        }
        // The card is not composed yet: claim focus as soon as it appears.
        if (focus != null && focusedProgramIndex in 0..<programCount) {
            launch {
                focusClaimWhenComposed(lazyListRowState, focus, appState, focusedProgramIndex)
            }
        }
        lazyListRowState.animateScrollToItem(focusedProgramIndex)
        // Tries again after the scroll ends. With a null requester, or the menu open, this returns
        // false and does nothing.
        claimFocus(focus, appState)
    }

    // ── Auto-advance to the live program when it changes ────────────
    // Tracks `liveProgramIndex` so we only react to actual live-program changes, never to
    // unrelated recompositions (focus changes, etc.). The previous value is kept per channel.
    var previousLiveProgramIndex by remember(channel.id) { mutableIntStateOf(liveProgramIndex) }
    LaunchedEffect(liveProgramIndex) {
        // On first composition the remembered value equals the current index, so nothing advances
        // until the live index actually changes.
        if (liveProgramIndex == previousLiveProgramIndex) return@LaunchedEffect
        val prevLiveIndex = previousLiveProgramIndex
        previousLiveProgramIndex = liveProgramIndex

        // A focused row uses the card that last reported focus, since that is where the user is.
        // An unfocused row uses the active index from state.
        val restingIndex = if (isRowFocused) focusedProgramIndexState.intValue else focusedProgramIndex
        // For example, if the live index moves from 4 to 5 and the resting card is 4, the row
        // follows to 5. A resting card of 2 stays where it is.
        val shouldAdvanceToLiveProgram = shouldAutoAdvanceToLive(
            restingProgramIndex = restingIndex,
            previousLiveProgramIndex = prevLiveIndex,
            liveProgramIndex = liveProgramIndex
        )
        if (!shouldAdvanceToLiveProgram) return@LaunchedEffect

        onAutoAdvanceToLiveProgram(liveProgramIndex)
        // Only an unfocused row scrolls here. A focused row is left to onAutoAdvanceToLiveProgram.
        if (!isRowFocused) {
            lazyListRowState.animateScrollToItem(liveProgramIndex)
        }
    }

    // ── Request focus on the active card when the row gains focus ───────
    // Skipped while tabs are visible or the navigation menu is open.
    LaunchedEffect(isRowFocused, tabsVisible, appState.navMenuState) {
        if (isRowFocused && !tabsVisible && activeCardFocusRequester != null &&
            appState.navMenuState !is NavMenuState.OpenedVisible
        ) {
            // runCatching keeps a requester that is not attached to any composed card from
            // throwing out of the effect.
            runCatching { activeCardFocusRequester.requestFocus() }
        }
    }

    // The Box stacks the arrows (zIndex 1) over the title and cards (zIndex 0), so the carets draw
    // on top of the cards.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(Size.forDevice(CHANNEL_RAIL_HEIGHT_PX_V2).dp)
        .background(backgroundColor)) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ChannelTitleView(channel)
            if (isNoProgramsSpacer) {
                // The error is logged on each composition of this branch, not once per channel.
                Timber.e("Channel ${channel.title} is missing programs")
                MissingProgramsRow(
                    lazyListRowState,
                    onDown,
                    onUp,
                    onProgramSelected,
                    channel,
                    onTap,
                    activeCardFocusRequester
                )
            } else {
                // isWide is set only when the channel has exactly one program.
                CommonLazyRowView(
                    state = lazyListRowState,
                    contentPadding = PaddingValues(horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).dp),
                    horizontalArrangement = Arrangement.spacedBy(Size.forDevice(PROGRAM_CARD_SPACING_PX).dp),
                    pivotOffsets = CommonPivotOffsets(COLUMN_PIVOT_OFFSET_PARENT, COLUMN_PIVOT_OFFSET_CHILD),
                    itemsAndContent = ItemsAndContent(channel.programs) { index, program ->
                        val isLive = index == liveProgramIndex
                        TvProgramCardV2(
                            modifier = programItemModifier(
                                Modifier,
                                index,
                                onDown,
                                onUp
                            ),
                            program = program,
                            model = channel,
                            isLive = isLive,
                            isOnNow = isLive,
                            showTitle = true,
                            isWide = channel.programs.size == 1,
                            onFocus = {
                                focusedProgramIndexState.intValue = index
                                onProgramSelected(index)
                            },
                            requester = if (activeCardFocusRequester != null && index == focusedProgramIndex) {
                                activeCardFocusRequester
                            } else {
                                null
                            },
                            onClick = {
                                Timber.d("Card tapped: ${program.title}, id: ${program.id}, isLive: $isLive")
                                if (isLive) {
                                    onTap(channel.id, null)
                                } else {
                                    onProgramClick(program)
                                }
                            }
                        )
                    }
                )
            }
        }
        ChannelArrows(liveProgramIndex, lazyListRowState, Modifier.zIndex(1f))
    }
}

/**
 * Builds the key handling for one card. Left on the first card opens the navigation menu and
 * consumes the key. Down and Up are passed to the callbacks through
 * onKeyEventPerformActionModifier with shouldCapture set.
 */
@Composable
private fun programItemModifier(
    baseModifier: Modifier,
    index: Int,
    onDown: () -> Unit,
    onUp: () -> Unit
): Modifier {
    var itemModifier = baseModifier
    val appState = LocalAppState.current
    itemModifier = itemModifier.onPreviewKeyEvent { keyEvent ->
        if (keyEvent.key == Key.DirectionLeft && keyEvent.type == KeyEventType.KeyDown && index == 0) {
            appState.setNavMenuState(NavMenuState.OpenedVisible)
            true
        } else {
            false
        }
    }
    itemModifier = itemModifier.onKeyEventPerformActionModifier(
        keys = persistentListOf(Key.DirectionDown),
        action = { onDown() },
        shouldCapture = true
    )
    itemModifier = itemModifier.onKeyEventPerformActionModifier(
        keys = persistentListOf(Key.DirectionUp),
        action = { onUp() },
        shouldCapture = true
    )
    return itemModifier
}

@Composable
private fun ChannelArrows(
    liveProgramIndex: Int,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier
) {
    // derivedStateOf recomposes the arrows only when the visible index range changes, not on every
    // scroll frame. With no visible items the range is 0..0.
    val visibleRange by remember {
        derivedStateOf {
            val visibleItems = lazyListState.layoutInfo.visibleItemsInfo
            val first = visibleItems.firstOrNull()?.index ?: 0
            val last = visibleItems.lastOrNull()?.index ?: first
            first..last
        }
    }
    // For example, if items 2..4 are visible, a live index of 6 shows the right caret and 1 shows
    // the left caret. The left check comes first, so at most one caret is shown.
    val scrolledRight = liveProgramIndex > visibleRange.last
    val scrolledLeft = liveProgramIndex < visibleRange.first
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (scrolledLeft) {
            Icon(
                painter = painterResource(id = R.drawable.ic_caret_left),
                contentDescription = "Live program to the left",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = Size.forDevice(24).dp)
                    .size(Size.forDevice(24).dp),
                tint = Theme.colors.brand1
            )
        } else if (scrolledRight) {
            Icon(
                painter = painterResource(id = R.drawable.ic_caret_right),
                contentDescription = "Live program to the right",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = Size.forDevice(-24).dp)
                    .size(Size.forDevice(24).dp),
                tint = Theme.colors.brand1
            )
        }
    }
}

/**
 * Shows one wide placeholder card with id "missing_programs" and an empty title. It is always
 * marked live and shows its title. Focusing it reports index 0, and tapping it calls onTap with
 * the channel id and a null program id.
 */
@Composable
private fun MissingProgramsRow(
    lazyListState: LazyListState,
    onDown: () -> Unit,
    onUp: () -> Unit,
    onSecondary: (Int) -> Unit,
    model: ChannelModel,
    onTap: (String, String?) -> Unit,
    requester: FocusRequester?
) {
    CommonLazyRowView(
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).dp),
        pivotOffsets = CommonPivotOffsets(COLUMN_PIVOT_OFFSET_PARENT, COLUMN_PIVOT_OFFSET_CHILD),
        itemsAndContent = ItemsAndContent(
            items = persistentListOf(
                ProgramModel(
                    id = "missing_programs",
                    title = "",
                    contentType = ClipType.OTHER
                )
            )
        ) { _, _ ->
            val isFocused = true
            TvProgramCardV2(
                modifier = programItemModifier(
                    Modifier,
                    0,
                    onDown,
                    onUp
                ),
                model = model,
                isLive = true,
                isOnNow = isFocused,
                showTitle = isFocused,
                isWide = true,
                onFocus = { onSecondary(0) },
                requester = requester,
                onClick = {
                    Timber.d("Missing programs card tapped for Channel: ${model.id}")
                    onTap(model.id, null)
                }
            )
        }
    )
}

/**
 * Returns true when the resting card sits on the old live program or is already on the new one.
 * Any other position leaves the user where they are.
 */
fun shouldAutoAdvanceToLive(
    restingProgramIndex: Int,
    previousLiveProgramIndex: Int,
    liveProgramIndex: Int
): Boolean {
    return restingProgramIndex == previousLiveProgramIndex || restingProgramIndex == liveProgramIndex
}

/**
 * Returns false when there is no requester, when the navigation menu is open, or when requestFocus
 * throws. Otherwise it returns true.
 */
internal fun claimFocus(focusRequester: FocusRequester?, appState: AppStateInterface): Boolean {
    if (focusRequester == null || appState.navMenuState is NavMenuState.OpenedVisible) {
        return false
    }
    return runCatching {
        focusRequester.requestFocus()
        true
    }.getOrElse { false }
}

internal fun isTargetComposed(
    lazyListState: LazyListState,
    focusedProgramIndex: Int
): Boolean {
    // Reads layoutInfo from the last layout pass. Because this is snapshot state,
    // focusClaimWhenComposed can observe it through snapshotFlow and resume once the index shows
    // up among the visible items.
    return lazyListState.layoutInfo.visibleItemsInfo.any { it.index == focusedProgramIndex }
}
