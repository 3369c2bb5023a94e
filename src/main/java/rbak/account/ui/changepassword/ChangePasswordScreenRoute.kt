/*
 * Chooses the TV or mobile change-password screen from the device type in the composition local;
 * any non-TV type gets mobile.
 */
package rbak.account.ui.changepassword

import androidx.compose.runtime.Composable

import unnamed.DeviceType
import unnamed.LocalDeviceTypeProvider

@Composable
fun ChangePasswordScreenRoute(
    onBack: () -> Unit
) {
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> ChangePasswordScreenTv(onBack = onBack)
        else -> ChangePasswordScreenMobile(onBack = onBack)
    }
}
