/*
 * Chooses the developer-settings container for the current device: TV devices get the TV
 * container, and every other device type gets the mobile container, which also receives the
 * callback.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.views.mobile.MobileDeveloperSettingsContainerView
import rbak.dtv.foundation.android.views.tv.TvDevSettingsContainerView

@Composable
fun CommonDevSettingsContainerView(
    modifier: Modifier = Modifier,
    callback: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Any value other than TV falls to the mobile branch, so on TV the callback is ignored.
    when (DeviceTypeKey.current.deviceType()) {
        DeviceType.TV -> {
            TvDevSettingsContainerView(modifier) { content() }
        }
        else -> {
            MobileDeveloperSettingsContainerView(modifier, callback) { content() }
        }
    }
}
