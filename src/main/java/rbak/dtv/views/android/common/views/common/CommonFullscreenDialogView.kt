/*
 * Picks a fullscreen dialog by device type: TV gets its own view, and any other type falls back to
 * the mobile view. Labels and callbacks are nullable and passed through unchanged, so each variant
 * decides what to show when they are null.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import rbak.dtv.views.android.common.views.mobile.MobileFullscreenDialogView
import rbak.dtv.views.android.common.views.tv.TvFullscreenDialogView
import ul.DeviceType
import ul.DeviceTypeHolder

/**
 * Because visible defaults to true, the dialog shows unless the caller passes false.
 */
@Composable
fun CommonFullscreenDialogView(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    dismissible: Boolean = true,
    painter: Painter? = null,
    title: String,
    description: String,
    dismissLabel: String? = null,
    onDismiss: (() -> Unit)? = null,
    confirmLabel: String? = null,
    onConfirm: (() -> Unit)? = null
) {
    val deviceType = DeviceTypeHolder.current.deviceType

    when (deviceType) {
        DeviceType.TV -> {
            TvFullscreenDialogView(
                modifier = modifier,
                visible = visible,
                dismissible = dismissible,
                painter = painter,
                title = title,
                description = description,
                dismissLabel = dismissLabel,
                onDismiss = onDismiss,
                confirmLabel = confirmLabel,
                onConfirm = onConfirm
            )
        }

        else -> {
            // The modifier and the dismissible flag are not passed here, so they have no effect on
            // non-TV devices.
            MobileFullscreenDialogView(
                visible = visible,
                painter = painter,
                title = title,
                description = description,
                dismissLabel = dismissLabel,
                onDismiss = onDismiss,
                confirmLabel = confirmLabel,
                onConfirm = onConfirm
            )
        }
    }
}
