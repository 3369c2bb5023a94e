/*
 * Chooses the TV or mobile selectable dropdown from the device type held in the local device
 * value, and forwards every argument to the chosen view unchanged.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import callbacks.ActionCallback
import callbacks.TextLayoutCallback
import device.DeviceLocals
import device.DeviceType
import lists.ItemList
import rbak.dtv.views.android.common.views.mobile.MobileSelectableDropdownView
import rbak.dtv.views.android.common.views.tv.TvSelectableDropdownView

/**
 * Shows the TV or the mobile selectable dropdown, depending on the current device type.
 */
@Composable
fun CommonSelectableDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: ActionCallback,
    items: ItemList,
    selectedIndex: Int? = null,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onItemClicked: TextLayoutCallback
) {
    // Only TV is matched explicitly, so every other device type falls through to the mobile view.
    when (DeviceLocals.getLocalDevice().current.deviceType) {
        DeviceType.TV -> {
            // Arguments are passed by position, so both dropdown views must keep this exact
            // parameter order.
            TvSelectableDropdownView(modifier, expanded, onDismissRequest, items, selectedIndex, offset, onItemClicked)
        }
        else -> {
            // The same arguments in the same order reach the mobile view.
            MobileSelectableDropdownView(modifier, expanded, onDismissRequest, items, selectedIndex, offset, onItemClicked)
        }
    }
}
