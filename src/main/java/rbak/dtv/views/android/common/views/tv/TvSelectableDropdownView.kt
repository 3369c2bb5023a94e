/*
 * Shows a TV dropdown of strings where one optional index is marked as selected, and D-pad focus
 * draws a separate highlight. Each item gets its own FocusRequester. The menu's onPlaced callback
 * sets a local flag, and a LaunchedEffect keyed on that flag then moves focus to the selected
 * item, or to the first item. The caller keeps control of opening and closing through expanded and
 * onDismissRequest, and clicks report only the item's index.
 */
package rbak.dtv.views.android.common.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.views.android.common.views.common.CommonCheckmarkIcon
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

@Composable
fun TvSelectableDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<String>,
    selectedIndex: Int? = null,
    offset: DpOffset = DpOffset.Zero,
    onItemClicked: (Int) -> Unit
) {
    // Requesters are rebuilt only when the item count changes, so a new list of the same size
    // keeps the old ones. Requester i always belongs to item i, which the focus lookup below
    // relies on.
    val focusRequesters = remember(items.size) {
        List(items.size) {
            FocusRequester()
        }.toImmutableList()
    }

    // This local flag becomes true only after the menu has been placed. It is what triggers the
    // initial focus request, separately from the caller's expanded value.
    var isExpanded by remember {
        mutableStateOf(false)
    }

    LaunchedEffect(Unit) {
        isExpanded = false
    }

    val shape = RoundedCornerShape(
        Size.forDevice(
            mobile = 16
        ).dp
    )

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .background(Theme.colors.dark1)
            .onPlaced {
                // onPlaced can run on every layout pass, but setting true again leaves the effect
                // key unchanged, so focus is requested only once per false-to-true change.
                isExpanded = true
            },
        offset = offset,
        shape = shape,
    ) {
        items.forEachIndexed { index, item ->
            val (highlighted, setHighlighted) = remember {
                mutableStateOf(false)
            }
            val isSelected = index == selectedIndex

            val textColor = when {
                highlighted -> Theme.colors.textTertiary
                else -> Theme.colors.textPrimary
            }

            // Highlight wins over selection. With selectedIndex 5 and focus on item 5, the
            // background is white1 and the text is textTertiary; when focus moves away, item 5
            // falls back to light10.
            val backgroundColor = when {
                highlighted -> Theme.colors.white1
                isSelected -> Theme.colors.light10
                else -> Theme.colors.dark1
            }

            val itemModifier = Modifier.background(backgroundColor)
                .focusRequester(focusRequesters[index])
                .onFocusChanged {
                    setHighlighted(it.isFocused)
                }

            // Only the selected row gets a leading checkmark, tinted with textColor so it switches
            // colors along with the text when focused.
            val checkmarkIcon: (@Composable () -> Unit)? = when {
                isSelected -> {
                    {
                        CommonCheckmarkIcon(tint = textColor)
                    }
                }

                else -> null
            }

            DropdownMenuItem(
                text = {
                    CommonTextView(
                        text = item,
                        style = Theme.typography.button,
                        color = textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                onClick = remember(onItemClicked, index) {
                    {
                        onItemClicked(index)
                    }
                },
                modifier = itemModifier,
                leadingIcon = checkmarkIcon
            )
        }

        // Once the menu is placed, focus the selected item, or the first one if none is valid.
        LaunchedEffect(isExpanded) {
            if (isExpanded) {
                // An out-of-range or null selectedIndex falls back to 0. For example, 25 with 20
                // items focuses item 0, and an empty list makes getOrNull return null, so nothing
                // is focused.
                focusRequesters.getOrNull(
                    selectedIndex?.takeIf { it in focusRequesters.indices } ?: 0
                )?.requestFocus()
            }
        }
    }
}

@Preview(
    device = "spec:width=1920dp,height=1080dp",
    showBackground = true
)
@Composable
private fun TvSelectableDropdownViewPreview() {
    BaseTheme {
        // expanded is fixed to true and the callbacks do nothing, so the preview shows a static
        // open menu with the sixth of twenty entries selected.
        TvSelectableDropdownView(
            expanded = true,
            onDismissRequest = {},
            items = listOf(
                "Lorem ipsum.",
                "Proin cursus sodales nullam duis ridiculus vulputate nascetur scelerisque libero.",
                "Quisque ac mauris cursus at rutrum rhoncus.",
                "Proin maecenas morbi eget rutrum.",
                "Quam dis leo.",
                "Nisl nec neque rhoncus.",
                "Arcu libero ridiculus.",
                "Maecenas proin non mauris.",
                "Sed quam etiam dictum.",
                "Consequat litora.",
                "Ipsum imperdiet tortor.",
                "Nec odio.",
                "Vitae mattis.",
                "Feugiat nisl.",
                "Morbi ac.",
                "Ut hac eros placerat.",
                "Convallis ligula.",
                "Curabitur a.",
                "Est dui.",
                "Purus eu."
            ).toImmutableList(),
            selectedIndex = 5,
            onItemClicked = {}
        )
    }
}
