package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import rbak.views.android.common.views.mobile.MobileSelectableDropdownView
import rbak.views.android.common.views.tv.TvSelectableDropdownView
import unnamed.BadgeSet
import unnamed.DeviceType
import unnamed.LocalDeviceType

/**
 * TV devices get the TV dropdown. Every other device type falls back to the mobile one. All
 * arguments pass through unchanged, with items handed over as listOfItems.
 */
@Composable
fun CommonSelectableDropdownView(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    trigger: () -> Unit,
    items: BadgeSet,
    selectedIndex: Int? = null,
    offset: DpOffset = DpOffset.Zero,
    onItemSelected: (Int) -> Unit
) {
    when (LocalDeviceType.current.deviceType()) {
        DeviceType.TV -> TvSelectableDropdownView(
            modifier = modifier,
            enabled = enabled,
            trigger = trigger,
            listOfItems = items,
            selectedIndex = selectedIndex,
            offset = offset,
            onItemSelected = onItemSelected
        )
        else -> MobileSelectableDropdownView(
            modifier = modifier,
            enabled = enabled,
            trigger = trigger,
            listOfItems = items,
            selectedIndex = selectedIndex,
            offset = offset,
            onItemSelected = onItemSelected
        )
    }
}
