package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import rbak.views.android.common.views.mobile.MobileDropdownView
import rbak.views.android.common.views.tv.TvDropdownView

import unnamed.DeviceType
import unnamed.LocalDeviceInfo
import unnamed.ap4
import unnamed.dl8

/**
 * Picks the dropdown variant by the device type from the composition local.
 */
@Suppress("FunctionNaming")
@Composable
fun CommonDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    anchor: () -> Unit,
    items: dl8,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    content: ap4,
) {
    // Only TV gets the TV variant, and every other device type falls back to the mobile one.
    when (LocalDeviceInfo.current.deviceType) {
        DeviceType.TV -> TvDropdownView(
            modifier = modifier,
            expanded = expanded,
            anchor = anchor,
            items = items,
            offset = offset,
            content = content,
        )

        else -> MobileDropdownView(
            modifier = modifier,
            expanded = expanded,
            anchor = anchor,
            items = items,
            offset = offset,
            content = content,
        )
    }
}
