/*
 * Draws one horizontal TV channel rail. It shows a channel title and then a row of program cards,
 * or a single placeholder card when a channel that is not a spacer has no programs. A chevron
 * overlay points toward the live program when it is out of view. TvChannelRailView reads focus and
 * the active index from ChannelUiState, scrolls the shared LazyListState to the active program
 * while the row is focused, and shows a focused background after a short delay. Every card gets
 * its key handling from programItemModifier. Clicking the live card calls onPlay, and clicking any
 * other card calls onProgramSelected.
 */
package rbak.dtv.foundation.android.rows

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.cards.tv.TvProgramCard
import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOrUpOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.views.shared.ChannelTitleView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import timber.log.Timber
import unnamed.ProductModel as ProgramModel
import unnamed.ClipType

// 1) Layout constants
private const val CONTENT_PADDING_HORIZONTAL_PX = 28
private const val CONTENT_PADDING_VERTICAL_PX = 8
private const val ROWS_SPACED_BY_PX = 8
/**
 * These two are not private, so other code can read them. Wherever the rail height is used here,
 * it first passes through Size.forDevice and then becomes dp.
 */
const val CHANNEL_RAIL_HEIGHT_PX = 172
const val CHANNEL_RAIL_BOTTOM_PADDING_PX = 12
/**
 * Both the program row and the placeholder row pass these two values as CommonPivotOffsets, so
 * focused items are positioned the same way in both rows.
 */
private const val COLUMN_PIVOT_OFFSET_PARENT = 0.02f
private const val COLUMN_PIVOT_OFFSET_CHILD = 0f

// 2) Chevron overlay
@Composable
private fun ChannelArrows(
    liveProgramIndex: Int,
    state: LazyListState,
    modifier: Modifier = Modifier,
) {
    // derivedStateOf wraps the scroll state, so the arrow flags below are recalculated only when
    // the first visible index changes, not on every pixel of scroll.
    val firstVisibleIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }
    // The right arrow shows only when the live program is more than two items past the first
    // visible one. For example, with firstVisibleIndex 3, a live index of 6 gives the right arrow,
    // 2 gives the left arrow, and 3 through 5 give no arrow.
    val showRightArrow = liveProgramIndex > firstVisibleIndex + 2
    val showLeftArrow = liveProgramIndex < firstVisibleIndex

    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // At most one icon is drawn. The left condition needs live < first and the right condition
        // needs live > first + 2, so both can never be true together. A liveProgramIndex below
        // zero would always take the left branch.
        when {
            showLeftArrow -> Icon(
                painterResource(id = R.drawable.ic_caret_left),
                contentDescription = "Live program to the left",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = Size.forDevice(24).dp)
                    .size(Size.forDevice(24).dp),
                tint = Theme.colors.brand1
            )

            // The negative device-scaled offset pulls the right caret inward from the end edge.
            // This mirrors the positive offset on the left caret.
            showRightArrow -> Icon(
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

// 3) Missing-programs row
@Composable
private fun MissingProgramsRow(
    state: LazyListState,
    focusedIndex: Int,
    onDown: () -> Unit,
    onUp: () -> Unit,
    onFocusedIndexChange: (Int) -> Unit,
    isRowFocused: Boolean,
    appState: AppStateInterface,
    channel: ChannelModel,
    onPlay: (String, String?, ProgramModel?) -> Unit
) {
    // This row copies the main row's padding, spacing and pivot offsets so the placeholder lines
    // up with real rails. User scrolling is off, so the row moves only through focus and code. It
    // holds one synthetic item with the id "missing_programs". The content lambda ignores that
    // item and draws a playable TvProgramCard with program = null. The card always uses index 0
    // for focus and key handling, and its click plays the channel's live program id if there is
    // one.
    CommonLazyRowView(
        state = state,
        contentPadding = PaddingValues(
            horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).dp,
            vertical = Size.forDevice(CONTENT_PADDING_VERTICAL_PX).dp
        ),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(ROWS_SPACED_BY_PX).dp),
        userScrollEnabled = false,
        pivotOffsets = CommonPivotOffsets(
            COLUMN_PIVOT_OFFSET_PARENT,
            COLUMN_PIVOT_OFFSET_CHILD
        ),
        itemsAndContent = ItemsAndContent(
            items = persistentListOf(
                ProgramModel(
                    id           = "missing_programs",
                    title        = "",
                    contentType  = ClipType.OTHER,
                    image        = null
                )
            ),
            content = { _, _ ->
                TvProgramCard(
                    modifier = Modifier.programItemModifier(
                        index = 0,
                        focusedIndex = focusedIndex,
                        onDown = { onDown() },
                        onUp = { onUp() }
                    ),
                    isPlayable = true,
                    program = null,
                    onFocus = { onFocusedIndexChange(0) },
                    shouldRequestFocus = { isRowFocused && appState.navMenuState !is NavMenuState.OpenedVisible },
                    onClick = {
                        Timber.d("Missing programs card tapped for Channel: ${channel.id}")
                        onPlay(channel.id, channel.liveProgram?.id, null)
                    }
                )
            }
        )
    )
}

// 4) Main rail view
@Composable
fun TvChannelRailView(
    channelState: ChannelUiState,
    focusedIndex: Int,
    onFocusedIndexChange: (Int) -> Unit,
    onUp: () -> Unit,
    onDown: () -> Unit,
    onPlay: (String, String?, ProgramModel?) -> Unit,
    onProgramSelected: (ProgramModel) -> Unit
) {
    // The nav menu state from LocalAppState is checked in both the background effect and each
    // card's shouldRequestFocus. An open, visible menu stops the rail from taking focus or showing
    // its highlight.
    val appState = LocalAppState.current
    val activeIndex = channelState.activeProgramIndex
    val channel = channelState.channel
    val isRowFocused = channelState.isActive
    // liveProgramIndex splits cards into past, live and later ones, and it drives the chevrons.
    // activeIndex only decides which card asks for focus and where the row scrolls.
    val liveProgramIndex = channel.liveProgramIndex

    // This flag starts false and is set only by the delayed effect below. A newly composed rail
    // therefore always starts with a transparent background.
    var shouldShowFocusedBackground by remember { mutableStateOf(false) }
    val backgroundColor = if (shouldShowFocusedBackground) Theme.colors.light10 else Color.Transparent

    // The initial index applies only when the state is first created. Later changes to activeIndex
    // reach the list only through the animateScrollToItem effect.
    val rowState = rememberLazyListState(initialFirstVisibleItemIndex = activeIndex)

    // Show the focused background shortly after the row gains focus, unless the nav menu is open
    LaunchedEffect(isRowFocused, appState.navMenuState) {
        // A change to either key cancels and restarts this effect, including any delay still
        // pending. The flag therefore ends up matching the latest focus and menu state, not a
        // stale one.
        delay(7L)
        shouldShowFocusedBackground = isRowFocused && appState.navMenuState !is NavMenuState.OpenedVisible
    }

    // The row scrolls only while it is focused. When an unfocused rail gets a new activeIndex, it
    // keeps its current position until it gains focus, and then it animates to that index.
    LaunchedEffect(activeIndex, isRowFocused) {
        if (isRowFocused) {
            rowState.animateScrollToItem(activeIndex)
        }
    }

    // This Box stacks the title and card row at zIndex 0 under the chevron overlay at zIndex 1,
    // inside a fixed device-scaled height.
    Box(
        Modifier
            .fillMaxWidth()
            .height(Size.forDevice(CHANNEL_RAIL_HEIGHT_PX).dp)
            .background(backgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // channel title
            ChannelTitleView(model = channel)

            // A spacer channel with no programs skips the placeholder and falls to the else
            // branch, which draws an empty lazy row. The placeholder row reuses rowState, so its
            // single item is at index 0.
            if (channel.programs.isEmpty() && channel.isSpacer.not()) {
                // This error is logged on every recomposition of this branch, not once per
                // channel.
                Timber.e("Channel ${channel.title} is missing programs")
                MissingProgramsRow(
                    rowState,
                    focusedIndex,
                    onDown, onUp,
                    onFocusedIndexChange,
                    isRowFocused,
                    appState,
                    channel,
                    onPlay
                )
            } else {
                // Each card is styled by comparing its index with liveProgramIndex. For example,
                // with live index 4, card 2 is highlighted and not playable. Card 4 shows On Now
                // and is playable. Card 6 is neither highlighted nor playable. Only the card at
                // activeIndex asks for focus, and only while the row is focused and the menu is
                // not visible.
                CommonLazyRowView(
                    state = rowState,
                    contentPadding = PaddingValues(
                        horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).dp,
                        vertical = Size.forDevice(CONTENT_PADDING_VERTICAL_PX).dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(Size.forDevice(ROWS_SPACED_BY_PX).dp),
                    userScrollEnabled = false,
                    pivotOffsets = CommonPivotOffsets(
                        COLUMN_PIVOT_OFFSET_PARENT,
                        COLUMN_PIVOT_OFFSET_CHILD
                    ),
                    itemsAndContent = ItemsAndContent(
                        items = channel.programs,
                        content = { index, program ->
                            val isPastProgram   = index < liveProgramIndex
                            val isLiveProgram   = index == liveProgramIndex
                            val cardModifier    = Modifier.programItemModifier(
                                index = index,
                                focusedIndex = focusedIndex,
                                onUp = onUp,
                                onDown = onDown
                            )

                            TvProgramCard(
                                modifier = cardModifier,
                                program = program,
                                channel = channel,
                                showOnNow = isLiveProgram,
                                isHighlighted = isPastProgram,
                                isPlayable = isLiveProgram,
                                showMetadata = true,
                                onFocus = { onFocusedIndexChange(index) },
                                shouldRequestFocus = {
                                    isRowFocused && index == activeIndex && appState.navMenuState !is NavMenuState.OpenedVisible
                                },
                                onClick = {
                                    Timber.d(
                                        "Card tapped: ${program.title}, id: ${program.id}, isLive: $isLiveProgram"
                                    )
                                    if (isLiveProgram) {
                                        // The live card plays the channel by its id and the live
                                        // program's id, and passes no ProgramModel, even though
                                        // the card has its own program.
                                        onPlay(channel.id, channel.liveProgram?.id, null)
                                    } else {
                                        // Past and upcoming cards do not play. They pass their
                                        // ProgramModel to onProgramSelected.
                                        onProgramSelected(program)
                                    }
                                }
                            )
                        }
                    )
                )
            }
        }

        // caret overlay
        ChannelArrows(
            liveProgramIndex,
            rowState,
            Modifier.zIndex(1f)
        )
    }
}

// ─────── TINY PRIVATE HELPER EXTENSIONS ───────

@Composable
private fun Modifier.programItemModifier(
    index: Int,
    focusedIndex: Int,
    onDown: () -> Unit,
    onUp: () -> Unit
): Modifier {
    // Handlers are chained in this order: the nav-menu handler gets the card index and
    // focusedIndex, then Down and Up are each mapped with shouldCapture = true to the row's
    // callbacks. Up therefore appears in both the nav-menu handler and its own action.
    return this
        .onKeyEventLeftOrUpOpenNavMenuModifier(index, focusedIndex)
        .onKeyEventPerformActionModifier(
            keys      = persistentListOf(Key.DirectionDown),
            shouldCapture      = true,
            action            = { onDown() }
        )
        .onKeyEventPerformActionModifier(
            keys      = persistentListOf(Key.DirectionUp),
            shouldCapture      = true,
            action            = { onUp() }
        )
}
