/*
 * Sends the termination confirmation to the TV or mobile screen according to DeviceTypeKey,
 * passing the args and all three callbacks through unchanged and in the same order. Any device
 * type other than TV gets the mobile screen.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.TerminateAccountArgs

@Composable
fun TerminateAccountConfirmRoute(
    route: TerminateAccountArgs,
    onBackClick: () -> Unit,
    onLoggedOut: () -> Unit,
    onAuthFailed: () -> Unit
) {
    when (DeviceTypeKey.current.deviceType) {
        DeviceType.TV -> {
            TerminateAccountConfirmTv(route, onBackClick, onLoggedOut, onAuthFailed)
        }
        else -> {
            TerminateAccountConfirmMobile(route, onBackClick, onLoggedOut, onAuthFailed)
        }
    }
}
