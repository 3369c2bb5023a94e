/*
 * Shows one settings option row, choosing the TV or mobile view from the device type supplied by
 * LocalDeviceType.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.screens.account.settings.shared.SettingUIState
import rbak.dtv.foundation.android.views.mobile.MobileSettingOptionsView
import rbak.dtv.foundation.android.views.tv.TvSettingOptionsView
import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun CommonSettingOptionsView(
    optionsState: SettingUIState<*>,
    titleToShow: String,
    showFocused: Boolean = false,
    showTitle: Boolean = true,
    onItemClicked: () -> Unit = {}
) {
    val deviceInfo = LocalDeviceType.current
    val dType = deviceInfo.deviceType()
    when (dType) {
        // TV gets the title, the focus flag, showTitle as its enabled flag and the click callback.
        // Mobile gets only the state and the label, so showFocused, showTitle and onItemClicked
        // have no effect there.
        DeviceType.TV -> TvSettingOptionsView(
            state = optionsState,
            s = titleToShow,
            selected = showFocused,
            enabled = showTitle,
            onSelected = onItemClicked
        )
        else -> MobileSettingOptionsView(state = optionsState, label = titleToShow)
    }
}
