/*
 * Chooses the sign-out screen by device type: TV gets SignOutScreenTv, every other type gets
 * SignOutScreenMobile, both with the same callbacks.
 */
package rbak.account.ui.signout

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.DeviceTypeKey

@Composable
internal fun SignOutScreenRoute(
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
) {
    when (DeviceTypeKey.local.current.deviceType()) {
        DeviceType.TV -> { SignOutScreenTv(onBack, onSignedOut) }
        else -> { SignOutScreenMobile(onBack, onSignedOut) }
    }
}
