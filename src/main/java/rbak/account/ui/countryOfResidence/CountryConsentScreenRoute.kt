/*
 * Chooses the consent screen by device type. TV gets the TV layout, and every other type gets the
 * mobile one, with back and continue passed under each screen's own parameter names.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

@Composable
fun CountryConsentScreenRoute(
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    when (LocalDeviceInfo.current.deviceType()) {
        DeviceType.TV -> CountryConsentScreenTv(
            onCancel = onBack,
            onFinish = onContinue,
        )
        else -> CountryConsentScreenMobile(
            onBack = onBack,
            onDismiss = onContinue,
        )
    }
}
