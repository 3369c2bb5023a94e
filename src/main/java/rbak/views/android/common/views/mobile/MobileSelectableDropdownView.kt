/*
 * Shows a themed dropdown menu of strings that highlights and checkmarks the item at selectedIndex
 * and reports clicks by position. The caller owns both the expanded flag and the selection: the
 * composable only draws them and forwards dismissal and item clicks back. A preview renders three
 * items with the first one selected.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonCheckmarkIcon
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun MobileSelectableDropdownView(modifier: Modifier = Modifier,
                                 expanded: Boolean,
                                 onDismissRequest: () -> Unit,
                                 items: PersistentList<String>,
                                 selectedIndex: Int? = null,
                                 offset: DpOffset = DpOffset.Zero,
                                 /** @param index: Int */
                                 onItemClick: (index: Int) -> Unit) {
  DropdownMenu(
    expanded = expanded,
    onDismissRequest = onDismissRequest,
    modifier = modifier.background(Theme.instance.colors.dark1),
    offset = offset
  ) {
    for ((index, item) in items.withIndex()) {
      // A null selectedIndex, or one outside the list, matches no item, so nothing is highlighted;
      // with three items and selectedIndex 1, only the second row is selected.
      val selected = index == selectedIndex
      // Unselected rows reuse the menu's own dark1 background so they blend in, while the selected
      // row stands out in light10.
      val colors = if (selected) {
        Theme.instance.colors.light10
      } else {
        Theme.instance.colors.dark1
      }
      // Clicking a row leaves expanded unchanged here, so closing the menu after a pick is up to
      // the caller's onItemClick or onDismissRequest.
      DropdownMenuItem(
        modifier = Modifier.background(colors),
        // Only the selected item shows a leading icon
        leadingIcon = if (selected) {
          { CommonCheckmarkIcon() }
        } else {
          null
        },
        text = {
          CommonTextView(
            text = item,
            style = Theme.instance.typography.label,
            color = Theme.instance.colors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
          )
        },
        onClick = { onItemClick(index) }
      )
    }
  }
}

@Preview
@Composable
private fun MobileSelectableDropdownViewPreview() {
  BaseTheme {
    MobileSelectableDropdownView(
      expanded = true,
      onDismissRequest = {},
      items = persistentListOf("Account 1",
        "Account 2",
        "Account 3"),
      selectedIndex = 0,
      onItemClick = {},
    )
  }
}
