/*
 * Shows a dropdown of string options on a dark background, translating between the strings callers
 * use and the row indices CommonSelectableDropdownView uses.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonSelectableDropdownView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

@Composable
fun SettingsDropdownMenuView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequested: () -> Unit,
    items : ImmutableList<String>,
    selectedItem: String,
    onItemSelected: (String) -> Unit
) {
    // indexOf gives -1 when selectedItem is not in items, and that becomes null so no row is
    // marked; with duplicates the first match is chosen.
    val selectedIndex = items.indexOf(selectedItem).let { index -> if (index == -1) null else index }

    // A pick calls onDismissRequested before onItemSelected(items[index]); expanded is never
    // changed here, so the caller closes the menu.
    CommonSelectableDropdownView(
        modifier = modifier
            .width(width = Size.forDevice(mobile = 600,
            tablet = 240,
            tv = 240).dp)
            .background(Theme.colors.dark1),
        expanded = expanded,
        onDismissRequest = { onDismissRequested() },
        selectedIndex = selectedIndex,
        items = items.toPersistentList(),
        onItemSelected = { index ->
            onDismissRequested()
            onItemSelected(items[index])
        }
    )
}
