/*
 * Picks the blocked-termination screen by the device type from DeviceTypeKey: TV gets the TV
 * prompt, and any other type falls through to mobile.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.DeviceTypeKey

@Composable
fun TerminateAccountBlockedRoute(
    onBackClick: () -> Unit
) {
    when (DeviceTypeKey.current.deviceType) {
        DeviceType.TV -> {
            TerminateAccountBlockedTv(onBackClick = onBackClick)
        }
        else -> {
            TerminateAccountBlockedMobile(onBackClick = onBackClick)
        }
    }
}
