/*
 * Shows a TV dropdown menu of text items, tints rows by focus and selection, and marks the
 * selected row with a checkmark. Each item gets its own FocusRequester. When the menu reports
 * placement, an effect moves focus to the selected item, or to the first one. The caller owns the
 * expanded state and selectedIndex and receives choices as indices.
 */
package rbak.views.android.common.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonCheckmarkIcon
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder as DeviceDimensions

@Composable
fun TvSelectableDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: PersistentList<String>,
    selectedIndex: Int? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemSelected: (Int) -> Unit
) {
    // Requesters are keyed on item count, so there is one per index. A list that changes content
    // but not size reuses them.
    val menuFocusRequesters = remember(items.size) {
        List(items.size) { FocusRequester() }.toPersistentList()
    }
    // This flag gates the focus request until the menu's nodes exist.
    val menuPlacedState = remember { mutableStateOf(false) }

    // The flag is cleared when this view first enters composition, so focus is requested only
    // after the menu is placed.
    LaunchedEffect(Unit) {
        menuPlacedState.value = false
    }

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .background(Theme.colors.dark1)
            .onPlaced {
                // Flipping the flag to true relaunches the focus effect keyed on it.
                menuPlacedState.value = true
            },
        offset = offset,
        shape = RoundedCornerShape(DeviceDimensions.forDevice(16).value),
        content =  {
            items.forEachIndexed { index, itemText ->
                val isFocused = remember { mutableStateOf(false) }
                // A null selectedIndex matches no row.
                val isSelected = selectedIndex == index

                val labelColor = when {
                    // Focus outranks selection. A focused, selected row gets the white1 background
                    // and tertiary text.
                    isFocused.value -> Theme.colors.textTertiary
                    else -> Theme.colors.textPrimary
                }
                val backgroundColor = when {
                    isFocused.value -> Theme.colors.white1
                    isSelected -> Theme.colors.light10
                    else -> Theme.colors.dark1
                }

                val focusModifier = Modifier
                    .background(backgroundColor)
                    .focusRequester(menuFocusRequesters[index])
                    .onFocusChanged { focusState ->
                        isFocused.value = focusState.isFocused
                    }

                // A click reports the row's index, not its text. Only the selected row gets a
                // leading icon.
                DropdownMenuItem(
                    text = {
                        CommonTextView(
                            text = itemText,
                            style = Theme.typography.button,
                            color = labelColor,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    },
                    onClick = { onItemSelected(index) },
                    modifier = focusModifier,
                    leadingIcon = if (isSelected) {
                        { CommonCheckmarkIcon(labelColor) }
                    } else null
                )
            }

            // Once the menu is placed, move focus to the selected item (or the first one).
            LaunchedEffect(menuPlacedState.value) {
                if (menuPlacedState.value) {
                    // getOrNull skips an empty list or an out-of-range index, such as 5 with three
                    // items. A null selectedIndex falls back to row 0.
                    menuFocusRequesters.getOrNull(selectedIndex ?: 0)?.requestFocus()
                }
            }
        }
    )
}

@Preview
@Composable
private fun TvSelectableDropdownViewPreview() = BaseTheme {

}
