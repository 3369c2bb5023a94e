/*
 * Renders a dropdown menu for TV on top of the Material 3 DropdownMenu, with one row per
 * DropdownItem that shows its icon and a single-line title. The caller owns the open state: it
 * passes expanded in and receives dismiss requests through onDismissRequest. Each row keeps its
 * own focus flag and swaps its text colour, icon tint and background while focused. A click
 * reports the row index and the item's value to onItemClicked.
 */
package rbak.dtv.views.android.common.views.tv

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import model.DropdownItem
import rbak.dtv.views.android.common.views.common.CommonIconView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * The modifier styles the menu container, not the rows, and offset shifts the menu from its anchor
 * in the way DropdownMenu defines.
 */
@Composable
fun TvDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<DropdownItem>,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemClicked: (Int, String) -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(color = Theme.colors.dark1),
        offset = offset,
        shape = RoundedCornerShape(Size.forDevice(16).dp),
    ) {
        // Rows follow list order, and each row's remembered focus flag is tied to its position in
        // the list rather than to the item itself.
        items.forEachIndexed { i, item ->
            // The focused item is drawn with inverted colours
            var focusState by remember { mutableStateOf(false) }
            // One colour serves both the title and the icon tint, so the two always change
            // together.
            val itemColor = if (focusState) Theme.colors.textTertiary else Theme.colors.textPrimary
            // An unfocused row uses dark1, the same colour as the menu background, so only the
            // focused row shows a distinct fill.
            val background = if (focusState) Theme.colors.white1 else Theme.colors.dark1
            // Clicking the second row calls onItemClicked(1, item.value).
            DropdownMenuItem(
                text = {
                    CommonTextView(
                        text = item.title,
                        style = Theme.typography.button,
                        color = itemColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                modifier = Modifier
                    .background(background)
                    .onFocusChanged { focusState = it.isFocused },
                onClick = { onItemClicked(i, item.value) },
                leadingIcon = {
                    CommonIconView(
                        modifier = Modifier.size(Size.forDevice(48).dp),
                        painter = painterResource(item.icon),
                        tint = itemColor
                    )
                }
            )
        }
    }
}


/**
 * Shows three rows on a 1920 by 1080 dp canvas with the menu held open.
 */
@Preview(device = "spec:width=1920dp,height=1080dp", showBackground = true)
@Composable
private fun TvDropdownViewPreview() = BaseTheme {
    // The items are built without a value, so DropdownItem's default is used, and the click
    // handler does nothing.
    TvDropdownView(
        expanded = true,
        onDismissRequest = {},
        items = List(3) { DropdownItem(icon = android.R.drawable.ic_menu_info_details, title = "Item $it") }.toImmutableList(),
        onItemClicked = { i, item -> }
    )
}
