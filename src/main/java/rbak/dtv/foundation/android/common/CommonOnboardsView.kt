/*
 * Picks the onboarding screen for the current device type and passes it a localized title, which
 * is resolved once, together with the device id. TV devices get TvOnboardsView; every other device
 * type gets MobileOnboardsView.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.views.mobile.MobileOnboardsView
import rbak.dtv.foundation.android.views.tv.TvOnboardsView

import unnamed.DeviceType as DeviceClass
import unnamed.LocalDeviceType as LocalWindowDeviceClasses
import unnamed.DeviceInfo as WindowDeviceClasses

@Composable
public fun CommonOnboardsView(
    deviceId: String,
    onInitSession: () -> Unit,
    onOnboardsGrantAccess: (text: String, code: String) -> Unit,
    onOnboardsController: () -> Unit,
) {
    val deviceClasses: WindowDeviceClasses = LocalWindowDeviceClasses.current
    val onboardsTitle: String = stringResource(R.string.landing_page_title_onboards)

    // Render onboards based on device class
    when (deviceClasses.deviceType) {
        // Only the TV variant receives onInitSession, while the grant-access and controller
        // callbacks go only to the other variant.
        DeviceClass.TV -> TvOnboardsView(onboardsTitle, deviceId, onInitSession)
        else -> MobileOnboardsView(onboardsTitle, deviceId, onOnboardsGrantAccess, onOnboardsController)
    }
}
