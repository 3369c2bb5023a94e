/*
 * Shows a themed dropdown menu of icon-and-label rows and reports which row was tapped. The caller
 * owns the open state: it passes expanded and receives dismiss requests. Each tap reports both the
 * row's position and its item, so rows with equal content can still be told apart by index.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.views.common.CommonIconView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder
import unnamed.DropdownItem
import unnamed.ItemList
import kotlinx.collections.immutable.toImmutableList

/**
 * The menu does not close itself on a click, because onItemClick only forwards the index and item.
 * The caller must set expanded to false if a choice should close it. Rows appear in list order,
 * with indices starting at 0.
 */
@Composable
fun MobileDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ItemList<DropdownItem>,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemClick: (Int, DropdownItem) -> Unit
) {
    // The dark background is set on the menu and again on each row so that rows match the menu.
    // Labels are cut to one line with an ellipsis, and the icon size is the same value, 24, on
    // mobile and tablet.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .background(Theme.colors.dark1),
        offset = offset,
        content = {
            items.forEachIndexed { itemIndex, item ->
                DropdownMenuItem(
                    text = {
                        CommonTextView(
                            text = item.text,
                            style = Theme.typography.label,
                            color = Theme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    },
                    onClick = { onItemClick(itemIndex, item) },
                    modifier = Modifier
                        .accessibilityButtonModifier()
                        .background(Theme.colors.dark1),
                    leadingIcon = {
                        CommonIconView(
                            modifier = Modifier.size(DimensionsHolder.forDevice(mobile = 24, tablet = 24).value),
                            painter = painterResource(id = item.iconResId),
                            tint = Theme.colors.white1
                        )
                    }
                )
            }
        }
    )
}

/**
 * Renders the menu forced open with two sample rows, and its callbacks do nothing, so taps and
 * dismissals have no effect here.
 */
@Composable
private fun MobileDropdownViewPreview() {
    BaseTheme {
        MobileDropdownView(
            expanded = true,
            onDismissRequest = {},
            items = listOf(
                DropdownItem(iconResId = android.R.drawable.ic_menu_edit, text = "View"),
                DropdownItem(iconResId = android.R.drawable.ic_menu_delete, text = "Delete")
            ).toImmutableList(),
            onItemClick = { _, _ -> }
        )
    }
}
