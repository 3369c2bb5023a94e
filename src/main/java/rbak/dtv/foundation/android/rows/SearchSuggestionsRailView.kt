/*
 * Shows search suggestions as a fixed-height, horizontally scrolling row of cards, with padding,
 * spacing and height scaled per device through Size.forDevice. When the row is first placed and
 * the caller reports the rail as focused, a short delayed effect asks the row's focus requester to
 * return focus to the card that last held it, which focusRestorer keeps track of. Card clicks go
 * to onItemClick, and episode clicks report that card's index through onIndexChanged. A local flag
 * is set when a card gains focus and cleared when Down is pressed on a card.
 */
package rbak.dtv.foundation.android.rows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.CommonSearchSuggestionCard
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.theme.android.extensions.Size
import unnamed.SuggestionModel

/**
 * The modifier parameter is applied to every suggestion card, not to the outer Box. The caller
 * owns the LazyListState, so the scroll position lives outside this composable.
 */
@Composable
fun SearchSuggestionsRailView(
    modifier: Modifier = Modifier,
    items: PersistentList<SuggestionModel>,
    onItemClick: (String) -> Unit,
    onIndexChanged: (Int) -> Unit = {},
    state: LazyListState,
    isRailFocused: Boolean = false
) {
    // Becomes true on the first placement and is never reset. The effect keyed on it therefore
    // tries a restore only once, after that first placement. isRailFocused is not an effect key,
    // so a later change to it does not start another restore.
    val isPlaced = remember { mutableStateOf(false) }
    // Attached to the lazy row together with focusRestorer, so restoreFocusedChild can send focus
    // back to the previously focused card rather than a default child.
    val lazyRowFocusRequester = remember { FocusRequester() }
    val hasFocus = remember { mutableStateOf(false) }
    // Restore focus to the previously focused item once the row is placed and the rail is focused
    LaunchedEffect(isPlaced.value) {
        if (isPlaced.value && isRailFocused) {
            // Waits 100 ms after placement before asking for the restore.
            delay(100)
            lazyRowFocusRequester.restoreFocusedChild()
        }
    }

    // The rail height comes from the 88 px constant converted per device. The Row fills that
    // height and centres the lazy row vertically.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Size.forDevice(SUGGESTION_RAIL_HEIGHT_PX).value),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            CommonLazyRowView(
                modifier = Modifier
                    .focusRequester(lazyRowFocusRequester)
                    .focusRestorer()
                    .onPlaced {
                        // onPlaced can run on every layout, but writing the same true value again
                        // does not change the state, so the effect is not restarted.
                        isPlaced.value = true
                    },
                state = state,
                contentPadding = PaddingValues(
                    horizontal = Size.forDevice(CONTENT_PADDING_HORIZONTAL_PX).value,
                    vertical = Size.forDevice(CONTENT_PADDING_VERTICAL_PX).value,
                ),
                horizontalArrangement = Arrangement.spacedBy(Size.forDevice(ROWS_SPACED_BY_PX).value),
                userScrollEnabled = true,
                pivotOffsets = CommonPivotOffsets(
                    parentFraction = COLUMN_PIVOT_OFFSET_PARENT,
                    childFraction = COLUMN_PIVOT_OFFSET_CHILD,
                ),
                itemsAndContent = ItemsAndContent(
                    items = items,
                    content = { index, suggestion ->
                        CommonSearchSuggestionCard(
                            modifier = modifier
                                .onKeyEventLeftOpenNavMenuModifier(index = index)
                                .onFocusChanged { focusState ->
                                    if (focusState.isFocused) {
                                        // Set on any card gaining focus. The Down key action below
                                        // is what clears it.
                                        hasFocus.value = true
                                    }
                                }
                                .onKeyEventPerformActionModifier(
                                    keys = persistentListOf(Key.DirectionDown),
                                    shouldCapture = false,
                                    action = {
                                        hasFocus.value = false
                                    }
                                ),
                            suggestion = suggestion,
                            onSuggestionClick = onItemClick,
                            onEpisodeClick = {
                                onIndexChanged(index)
                            },
                        )
                    }
                )
            )
        }
    }
}

/**
 * Inset of the cards inside the rail, converted per device like the other px values. The 80 px
 * horizontal padding keeps the first and last cards away from the rail edges.
 */
private const val CONTENT_PADDING_VERTICAL_PX = 8
private const val CONTENT_PADDING_HORIZONTAL_PX = 80

// Spacing between the items of the rail, in px
private const val ROWS_SPACED_BY_PX = 20

// Height of the suggestions rail, in px
private const val SUGGESTION_RAIL_HEIGHT_PX = 88

/**
 * Passed to CommonPivotOffsets as parentFraction and childFraction, the pivot the row uses when it
 * scrolls a focused card into place.
 */
private const val COLUMN_PIVOT_OFFSET_PARENT = 0.5f
private const val COLUMN_PIVOT_OFFSET_CHILD = 0f
