/*
 * Renders one TV programme-guide channel row: a channel title followed by a horizontal list of
 * programme cards, or a single placeholder card when a non-spacer channel has no programmes. One
 * LazyListState per row is shared by the card list (or placeholder row) and the caret overlay, so
 * scrolling to the active programme also decides whether a caret points toward the live programme.
 * Focus and keys flow out through callbacks: a focused card reports its index through onSelect,
 * down and up keys go to onDown and onUp, and clicks either tune the live channel or select a
 * non-live programme. A card asks for focus only while its row is active and the navigation menu
 * is not open and visible.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v1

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
import kotlinx.coroutines.delay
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
import rbak.dtv.foundation.android.R
import timber.log.Timber
import unnamed.DataCategory
import unnamed.ProductModel as ProgramModel

/**
 * Each size constant is scaled through Size.forDevice before use, and both the programme row and
 * the placeholder row use the same padding, spacing and pivot values.
 */
private const val ROWS_SPACED_BY_PX = 8
private const val CONTENT_PADDING_VERTICAL_PX = 8
private const val CONTENT_PADDING_HORIZONTAL_PX = 28
/**
 * Public, unlike its neighbours, so it can be read outside this file; it fixes the row's height.
 */
const val CHANNEL_RAIL_HEIGHT_PX = 172
const val CHANNEL_RAIL_BOTTOM_PADDING_PX = 12
private const val COLUMN_PIVOT_OFFSET_PARENT = 0.02F
private const val COLUMN_PIVOT_OFFSET_CHILD = 0.0F

@Composable
fun TvChannelRailView(
    state: ChannelUiState,
    index: Int,
    onSelect: (Int) -> Unit,
    onUp: () -> Unit,
    onDown: () -> Unit,
    onTap: (channelId: String, program: ProgramModel?) -> Unit,
    onProgramSelect: (ProgramModel) -> Unit
) {
    // Read for navMenuState, which gates both the focused background and card focus requests.
    val appState = LocalAppState.current

    val activeProgramIndex = state.activeProgramIndex
    val channel = state.channel
    val isRowFocused = state.isActive
    val liveProgramIndex = state.channel.liveProgramIndex
    // Starting at the active programme lets the first frame show that card without animating;
    // later changes are animated by the effect below.
    val lazyListRowState = rememberLazyListState(initialFirstVisibleItemIndex = activeProgramIndex)
    var shouldShowFocusedBackground by remember { mutableStateOf(false) }
    // Spacer channels with no programmes skip the placeholder and render an empty card list.
    val showMissingProgramsPlaceholder = channel.programs.isEmpty() && !channel.isSpacer

    val lightBackground = if (shouldShowFocusedBackground) {
        Theme.colors.light10
    } else {
        Color.Transparent
    }

    // A key change cancels the running coroutine, so the background only updates once the focus
    // and menu state hold for the short delay. For example, moving focus quickly across rows may
    // never light an intermediate row.
    LaunchedEffect(isRowFocused, appState.navMenuState) {
        delay(7)
        shouldShowFocusedBackground = isRowFocused && appState.navMenuState !is NavMenuState.OpenedVisible
    }

    // Only the focused row follows activeProgramIndex, and unfocused rows keep their scroll
    // position. Offset 0 aligns the active card with the start of the list viewport.
    LaunchedEffect(activeProgramIndex, isRowFocused) {
        if (isRowFocused) {
            lazyListRowState.animateScrollToItem(activeProgramIndex, 0)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Size.forDevice(CHANNEL_RAIL_HEIGHT_PX).value)
            .background(lightBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // zIndex 0 keeps the content under the caret overlay, which is drawn at zIndex 1.
        Row(
            modifier = Modifier.fillMaxSize().zIndex(0F),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChannelTitleView(model = channel)
            if (showMissingProgramsPlaceholder) {
                // This logs on every recomposition that takes this branch, not just once per
                // channel.
                Timber.e("Channel ${channel.title} is missing programs")
                MissingProgramsRow(
                    state = lazyListRowState,
                    index = index,
                    onDown = onDown,
                    onUp = onUp,
                    onSelect = onSelect,
                    isRowFocused = isRowFocused,
                    appState = appState,
                    model = channel,
                    onTap = onTap
                )
            } else {
                CommonLazyRowView(
                    state = lazyListRowState,
                    contentPadding = PaddingValues(
                        horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).value,
                        vertical = Size.forDevice(CONTENT_PADDING_VERTICAL_PX).value
                    ),
                    arrangement = Arrangement.spacedBy(Size.forDevice(ROWS_SPACED_BY_PX).value),
                    userScrollEnabled = false,
                    pivotOffsets = CommonPivotOffsets(COLUMN_PIVOT_OFFSET_PARENT, COLUMN_PIVOT_OFFSET_CHILD),
                    items = ItemsAndContent(channel.programs) { programIndex, program ->
                        val isProgramPast = programIndex < liveProgramIndex
                        // With liveProgramIndex = 3, cards 0–2 are past and highlighted, card 3 is
                        // on now and playable, and cards 4 onward are neither. A negative live
                        // index marks no card as past or live.
                        val isProgramLive = programIndex == liveProgramIndex
                        val cardModifier = programItemModifier(
                            modifier = Modifier,
                            index = programIndex,
                            channelIndex = index,
                            onDown = onDown,
                            onUp = onUp,
                        )
                        // The focus lambda is re-evaluated by the card, so it checks the current
                        // row, active index and menu state rather than values captured at
                        // composition.
                        TvProgramCard(
                            modifier = cardModifier,
                            program = program,
                            channel = channel,
                            showOnNow = isProgramLive,
                            isHighlighted = isProgramPast,
                            isPlayable = isProgramLive,
                            showMetadata = true,
                            onFocus = { onSelect(programIndex) },
                            shouldRequestFocus = {
                                isRowFocused && programIndex == activeProgramIndex && appState.navMenuState !is NavMenuState.OpenedVisible
                            },
                            onClick = {
                                Timber.d("Card tapped: ${program.title}, id: ${program.id}, isLive: $isProgramLive")
                                if (isProgramLive) {
                                    // The live card passes a null programme, which is the same
                                    // call the placeholder card makes, while any other card hands
                                    // its programme to onProgramSelect.
                                    onTap(channel.id, null)
                                } else {
                                    onProgramSelect(program)
                                }
                            }
                        )
                    }
                )
            }
        }
        // The index passed in is the live programme's index, so the carets point toward the live
        // card rather than the active one.
        ChannelArrows(liveProgramIndex, lazyListRowState, modifier = Modifier.zIndex(1F))
    }
}

@Composable
private fun ChannelArrows(index: Int, state: LazyListState, modifier: Modifier = Modifier) {
    // derivedStateOf makes this composable recompose only when the first visible index changes,
    // not on every scroll pixel.
    val firstVisibleItemIndex: Int by remember {
        derivedStateOf { state.firstVisibleItemIndex }
    }
    // With first visible index 5, a live index of 9 shows the right caret (9 > 7), a live index of
    // 3 shows the left caret, and a live index of 6 shows neither. The left caret wins whenever
    // both conditions hold.
    val showRightActionIcon = index > firstVisibleItemIndex + 2
    val showLeftActionIcon = index < firstVisibleItemIndex

    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (showLeftActionIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_caret_left),
                contentDescription = "Live program to the left",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = Size.forDevice(24).value)
                    .size(Size.forDevice(24).value),
                tint = Theme.colors.brand1
            )
        } else if (showRightActionIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_caret_right),
                contentDescription = "Live program to the right",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = Size.forDevice(-24).value)
                    .size(Size.forDevice(24).value),
                tint = Theme.colors.brand1
            )
        }
    }
}

@Composable
private fun MissingProgramsRow(
    state: LazyListState,
    index: Int,
    onDown: () -> Unit,
    onUp: () -> Unit,
    onSelect: (Int) -> Unit,
    isRowFocused: Boolean,
    appState: AppStateInterface,
    model: ChannelModel,
    onTap: (channelId: String, program: ProgramModel?) -> Unit
) {
    // A single placeholder item gives the row a focusable card that takes key handling and taps
    // even without programme data.
    val placeholderPrograms = listOf(
        ProgramModel(
            id = "missing_programs",
            title = "",
            contentType = DataCategory.OTHER
        )
    )
    CommonLazyRowView(
        state = state,
        contentPadding = PaddingValues(
            horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).value,
            vertical = Size.forDevice(CONTENT_PADDING_VERTICAL_PX).value
        ),
        arrangement = Arrangement.spacedBy(Size.forDevice(ROWS_SPACED_BY_PX).value),
        userScrollEnabled = false,
        pivotOffsets = CommonPivotOffsets(COLUMN_PIVOT_OFFSET_PARENT, COLUMN_PIVOT_OFFSET_CHILD),
        items = ItemsAndContent(placeholderPrograms) { _, _ ->
            val onDownExt = { onDown() }
            // These wrappers forward to the caller's callbacks unchanged.
            val onUpExt = { onUp() }
            // The placeholder always reports itself as programme position 0 within this channel.
            val cardModifier = programItemModifier(
                modifier = Modifier,
                index = 0,
                channelIndex = index,
                onDown = onDownExt,
                onUp = onUpExt,
            )
            // hasProgram = false marks the card as empty. Unlike real cards, its focus check
            // ignores activeProgramIndex, so it requests focus whenever the row is active and the
            // menu is not open and visible.
            TvProgramCard(
                modifier = cardModifier,
                isPlayable = true,
                hasProgram = false,
                onFocus = { onSelect(0) },
                shouldRequestFocus = {
                    isRowFocused && appState.navMenuState !is NavMenuState.OpenedVisible
                },
                onTap = {
                    Timber.d("Missing programs card tapped for Channel: ${model.id}")
                    onTap(model.id, null)
                }
            )
        }
    )
}

@Composable
private fun programItemModifier(
    modifier: Modifier,
    index: Int,
    channelIndex: Int,
    onDown: () -> Unit,
    onUp: () -> Unit
) : Modifier {
    // The channel-level modifier from the left/up extension is applied first, then down and up
    // keys are routed to onDown and onUp with shouldCapture = true.
    return modifier
        .onKeyEventLeftOrUpOpenNavMenuModifier(index, channelIndex)
        .onKeyEventPerformActionModifier(persistentListOf(Key.DirectionDown), shouldCapture = true) { onDown() }
        .onKeyEventPerformActionModifier(persistentListOf(Key.DirectionUp), shouldCapture = true) { onUp() }
}
