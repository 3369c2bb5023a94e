/*
 * Chooses which dropdown to draw from the device type in the LocalDevice composition local. TV
 * devices get TvDropdownView, and every other type gets MobileDropdownView. All arguments are
 * passed through unchanged, so both implementations receive the same items, offset and callbacks.
 */
package rbak.dtv.views.android.common.views.common

import items.ItemList
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import rbak.dtv.views.android.common.views.mobile.MobileDropdownView
import rbak.dtv.views.android.common.views.tv.TvDropdownView
import device.DeviceType
import device.LocalDevice

@Composable
fun CommonDropdownView(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onDismissRequest: () -> Unit,
    items: ItemList,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemClicked: (Int, String) -> Unit
) {
    // The else branch covers every non-TV type, so a tablet also gets the mobile dropdown.
    when (LocalDevice.current.currentDeviceType) {
        DeviceType.TV -> TvDropdownView(
            modifier = modifier,
            enabled = enabled,
            onDismissRequest = onDismissRequest,
            items = items,
            offset = offset,
            onItemClicked = onItemClicked
        )

        else -> MobileDropdownView(
            modifier = modifier,
            enabled = enabled,
            onDismissRequest = onDismissRequest,
            items = items,
            offset = offset,
            onItemClicked = onItemClicked
        )
    }
}
