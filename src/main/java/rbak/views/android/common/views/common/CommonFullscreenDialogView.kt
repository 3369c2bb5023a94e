/*
 * Shows a full-screen dialog with an optional icon, a title, a message and up to two labelled
 * buttons. It hands them to a TV layout on TV and to a mobile layout on every other device type.
 */
package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import rbak.views.android.common.views.mobile.MobileFullscreenDialogView
import rbak.views.android.common.views.tv.TvFullscreenDialogView

import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun CommonFullscreenDialogView(
    modifier: Modifier = Modifier,
    isDismissible: Boolean = true,
    showCloseIcon: Boolean = true,
    icon: Painter? = null,
    title: String,
    message: String,
    primaryButtonLabel: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    secondaryButtonLabel: String? = null,
    onSecondaryClick: (() -> Unit)? = null
) {
    // Any device type other than TV, tablet included, falls to the mobile layout in the else
    // branch, which is given neither the modifier nor showCloseIcon.
    when (LocalDeviceType.current.deviceType) {
        // The TV layout receives isDismissible as its visible flag and showCloseIcon as autoFocus,
        // plus the caller's modifier.
        DeviceType.TV -> TvFullscreenDialogView(
            visible = isDismissible,
            autoFocus = showCloseIcon,
            painter = icon,
            title = title,
            body = message,
            primaryLabel = primaryButtonLabel,
            primaryAction = onPrimaryClick,
            secondaryLabel = secondaryButtonLabel,
            secondaryAction = onSecondaryClick,
            modifier = modifier
        )
        else -> MobileFullscreenDialogView(
            isVisible = isDismissible,
            image = icon,
            title = title,
            body = message,
            firstButtonLabel = primaryButtonLabel,
            onFirstButtonClick = onPrimaryClick,
            secondButtonLabel = secondaryButtonLabel,
            onSecondButtonClick = onSecondaryClick
        )
    }
}
