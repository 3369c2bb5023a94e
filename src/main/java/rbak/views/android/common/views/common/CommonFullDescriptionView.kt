/*
 * Shows a full description panel that animates in and out with visible and picks a TV, mobile or
 * tablet layout from the current device type. Each layout gets the title, background colour, close
 * callback and the caller's column content, while the icon, description and colours reach only the
 * layouts that take them.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.mobile.MobileFullDescriptionView
import rbak.views.android.common.views.tablet.TabletFullDescriptionView
import rbak.views.android.common.views.tv.TvFullDescriptionView

import unnamed.DeviceType
import unnamed.LocalDeviceType

@Composable
fun CommonFullDescriptionView(
    visible: Boolean,
    title: String,
    onClose: () -> Unit,
    icon: Painter? = null,
    background: Color = Color.Transparent,
    titleColor: Color = Theme.colors.textPrimary,
    descriptionColor: Color = Theme.colors.textPrimary,
    description: String?,
    content: @Composable ColumnScope.() -> Unit
) {
    val device = LocalDeviceType.current
    // Fades and expands in when visible turns true, and shrinks and fades out when it turns false;
    // the content leaves composition once the exit animation ends.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + expandIn(),
        exit = shrinkOut() + fadeOut()) {
        when (device.deviceType) {
            // On TV the icon becomes the background painter and the description is shown as button
            // text.
            DeviceType.TV -> TvFullDescriptionView(
                title = title,
                backgroundPainter = icon,
                backgroundColor = background,
                buttonText = description,
                onDismiss = onClose,
                content = content
            )

            // The mobile layout takes only the title, background, close callback and content.
            DeviceType.MOBILE -> MobileFullDescriptionView(
                title = title,
                backgroundColor = background,
                onDismissRequest = onClose,
                content = content
            )

            // Tablet, XR and Horizon OS share one layout, which also receives the title and
            // description colours.
            DeviceType.TABLET, DeviceType.XR, DeviceType.HORIZON_OS -> TabletFullDescriptionView(
                title = title,
                buttonText = description,
                titleColor = titleColor,
                buttonTextColor = descriptionColor,
                backgroundColor = background,
                onClose = onClose,
                content = content
            )
        }
    }
}
