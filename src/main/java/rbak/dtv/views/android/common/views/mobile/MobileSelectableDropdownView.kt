/*
 * Shows a themed dropdown of text rows whose open state and selection both belong to the caller:
 * the menu is visible only while expanded is true, and a tap reports the row's index through
 * onItemClicked. The row whose index equals selectedIndex gets a lighter background and a leading
 * checkmark, while every other row has the menu's dark background and no icon.
 */
package rbak.dtv.views.android.common.views.mobile

import Lh.e_2
import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

@Composable
fun MobileSelectableDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: e_2<String>,
    selectedIndex: Int? = null,
    offset: DpOffset = DpOffset.Zero,
    onItemClicked: (Int) -> Unit,
) {
    // The menu itself is painted dark1, so unselected rows, which also use dark1, blend into it
    // and only the selected row stands out.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(color = Theme.colors.dark1),
        offset = offset,
        content = {
            items.forEachIndexed { index, item ->
                // The selected item gets a lighter background than the rest.
                val backgroundModifier = when (index) {
                    // If selectedIndex is null or out of range, no index matches it, so every row
                    // takes the else branch and nothing is highlighted.
                    selectedIndex -> Modifier.background(
                        color = Theme.colors.light10,
                    )

                    else -> Modifier.background(
                        color = Theme.colors.dark1,
                    )
                }
                // A null leadingIcon leaves the icon slot empty, so only the matching row shows
                // the checkmark.
                val leapingIcon: (@Composable () -> Unit)? = when (index) {
                    selectedIndex -> {
                        { rbak.dtv.views.android.util.icons.checkmarkIconPreview() }
                    }
                    else -> null
                }
                // The label is capped at one ellipsized line, so a long item is cut off rather
                // than wrapped onto extra lines.
                DropdownMenuItem(
                    text = {
                        CommonTextView(
                            text = item,
                            style = Theme.typography.label,
                            color = Theme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    onClick = { onItemClicked(index) },
                    modifier = backgroundModifier,
                    leadingIcon = leapingIcon
                )
            }
        }
    )
}

@Preview(
    device = "id:pixel_2",
    showBackground = true,
)
@Composable
private fun MobileSelectableDropdownViewPreview() {
    // The preview is wrapped in BaseTheme so that it renders with the app theme.
    BaseTheme {
        selectableDropdownPreview()
    }
}
