package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.screens.contentrestriction.mobile.MobileContentRestrictionView
import rbak.dtv.foundation.android.screens.contentrestriction.tv.TvContentRestrictionView
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.BandKey

/**
 * The layout decision is made here based on device type.
 */
@Composable
fun ContentRestrictionView(
    data: ContentRestrictionData,
    onSwitchChanged: (Boolean) -> Unit,
    onPinChanged: (BandKey) -> Unit,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onForgot: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Any device type other than TV falls through to the mobile layout.
    when (DeviceTypeKey.current.type) {
        // TV never receives onPinChanged and mobile never receives onForgot, so each of these
        // callbacks can fire on one layout only.
        DeviceType.TV -> TvContentRestrictionView(
            data            = data,
            onSwitchChanged = onSwitchChanged,
            onClose         = onClose,
            onRetry         = onRetry,
            onForgot        = onForgot,
            onConfirm       = onConfirm,
        )
        else -> MobileContentRestrictionView(
            data            = data,
            onToggle = onSwitchChanged,
            onBandSelected    = onPinChanged,
            onChangePasscode        = onRetry,
            onSave         = onClose,
            onBack       = onConfirm
        )
    }
}
