/*
 * Chooses the country list layout by device type. TV devices get CountryListScreenTv, which
 * receives no back callback, and every other type gets the mobile screen.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.LocalDeviceInfo
import unnamed.SupportedCountry

@Composable
fun CountryListScreenRoute(
    onBack: () -> Unit,
    onSelect: (SupportedCountry) -> Unit
) {
    when (LocalDeviceInfo.current.deviceType) {
        DeviceType.TV -> CountryListScreenTv(onSelect)
        else -> CountryListScreenMobile(onBack, onSelect)
    }
}
