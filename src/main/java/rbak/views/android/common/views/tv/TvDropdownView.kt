/*
 * Shows a themed dropdown menu for TV whose open state and dismissal belong to the caller. Each
 * row keeps its own focus flag, which swaps its text, icon and background colors. A click reports
 * the row's position and item back through onItemClick.
 */
package rbak.views.android.common.views.tv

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
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonIconView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import unnamed.DropdownItem
import unnamed.ItemList

/**
 * The caller must flip expanded itself, typically inside onDismissRequest and onItemClick, because
 * the menu never closes on its own.
 */
@Composable
fun TvDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ItemList<DropdownItem>,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemClick: (Int, DropdownItem) -> Unit
) {
    // The menu background is added to the caller's modifier, and the corner radius is scaled
    // through DimensionsHolder.forDevice(16).
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(color = Theme.colors.dark1),
        offset = offset,
        shape = RoundedCornerShape(DimensionsHolder.forDevice(16).dp)
    ) {
        // Each remember sits inside the loop without a key, so its state belongs to the row's
        // position rather than to the item.
        items.forEachIndexed { index, item ->
            // Highlights the item while it holds focus
            var selected by remember { mutableStateOf(false) }

            // A focused row shows textTertiary on white1; an unfocused row shows textPrimary on
            // dark1, which blends with the menu background.
            val textColor = if (selected) Theme.colors.textTertiary else Theme.colors.textPrimary
            val background = if (selected) Theme.colors.white1 else Theme.colors.dark1

            DropdownMenuItem(
                text = { CommonTextView(text = item.text, style = Theme.typography.button, color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                onClick = { onItemClick(index, item) },
                modifier = Modifier.background(background).onFocusChanged { selected = it.isFocused },
                leadingIcon = { CommonIconView(modifier = Modifier.size(DimensionsHolder.forDevice(48).dp), painter = painterResource(item.iconResId), tint = textColor) }
            )
        }
    }
}

@Composable
private fun TvDropdownViewPreview() {
    BaseTheme {

    }
}
