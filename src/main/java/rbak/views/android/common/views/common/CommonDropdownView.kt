/*
 * Chooses a dropdown implementation from the current device type. TV gets TvDropdownView and every
 * other type gets MobileDropdownView, and both receive the same arguments unchanged.
 */
package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import rbak.views.android.common.views.mobile.MobileDropdownView
import rbak.views.android.common.views.tv.TvDropdownView

import unnamed.DeviceType
import unnamed.LocalDeviceInfo
import unnamed.DropdownItem
import unnamed.ItemList

@Suppress("FunctionNaming")
@Composable
fun CommonDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ItemList<DropdownItem>,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemClick: (Int, DropdownItem) -> Unit,
) {
    // The device type is read from a composition local, so it follows whatever value the
    // surrounding composition provides; any type other than TV falls through to the mobile view.
    when (LocalDeviceInfo.current.deviceType) {
        DeviceType.TV -> TvDropdownView(
            modifier = modifier,
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            items = items,
            offset = offset,
            onItemClick = onItemClick,
        )

        else -> MobileDropdownView(
            modifier = modifier,
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            items = items,
            offset = offset,
            onItemClick = onItemClick,
        )
    }
}
