/*
 * Shows the TV success layout when the composition's device type is TV, and the mobile layout
 * otherwise.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun TerminateAccountSuccessRoute(onBack: () -> Unit) {
    when (LocalDeviceType.current.deviceType) {
        DeviceType.TV -> TerminateAccountSuccessTv(onBack)
        else -> TerminateAccountSuccessMobile(onBack)
    }
}
