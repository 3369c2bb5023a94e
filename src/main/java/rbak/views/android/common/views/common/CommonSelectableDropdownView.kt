/*
 * Chooses a dropdown implementation by device type, so callers use one signature on every device.
 * LocalDeviceType is read on each composition. A TV device gets TvSelectableDropdownView, and
 * every other device type gets MobileSelectableDropdownView, with the same arguments forwarded.
 */
package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import rbak.views.android.common.views.mobile.MobileSelectableDropdownView
import rbak.views.android.common.views.tv.TvSelectableDropdownView
import kotlinx.collections.immutable.PersistentList
import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun CommonSelectableDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: PersistentList<String>,
    selectedIndex: Int? = null,
    offset: DpOffset = DpOffset.Zero,
    onItemSelected: (Int) -> Unit
) {
    when (LocalDeviceType.current.deviceType()) {
        DeviceType.TV -> TvSelectableDropdownView(
            modifier = modifier,
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            items = items,
            selectedIndex = selectedIndex,
            offset = offset,
            onItemSelected = onItemSelected
        )
        else -> MobileSelectableDropdownView(
            modifier = modifier,
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            items = items,
            selectedIndex = selectedIndex,
            offset = offset,
            onItemClick = onItemSelected
        )
    }
}
