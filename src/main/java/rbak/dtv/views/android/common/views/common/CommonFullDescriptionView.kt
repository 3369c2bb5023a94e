/*
 * Shows a full-description panel that animates in and out with the visible flag and hands
 * rendering to a TV, tablet or mobile variant picked from the current device type. Arguments are
 * forwarded selectively: only the TV variant gets the painter, TV and tablet get the description,
 * and only tablet gets the title and text colors.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import rbak.dtv.views.android.common.views.mobile.MobileFullDescriptionView
import rbak.dtv.views.android.common.views.tablet.TabletFullDescriptionView
import rbak.dtv.views.android.common.views.tv.TvFullDescriptionView
import rbak.theme.android.themes.Theme
import ul.DeviceType
import ul.DeviceTypeHolder

// Common view for the whole app which displays full description.
@Composable
fun CommonFullDescriptionView(
    visible: Boolean,
    title: String,
    onDismiss: () -> Unit,
    painter: Painter? = null,
    color: Color = Color.Transparent,
    titleColor: Color = Theme.colors.textPrimary,
    textColor: Color = Theme.colors.textPrimary,
    description: String?,
    content: @Composable ColumnScope.() -> Unit
) {
    // Read during composition, before the animation scope, so every branch below uses this same
    // value.
    val deviceHolder = DeviceTypeHolder.current

    // Entering fades in while the clip grows, and exiting shrinks the clip while fading out, so
    // both directions combine a size and an alpha animation.
    val enterTransition = fadeIn() + expandIn()
    val exitTransition = shrinkOut() + fadeOut()

    // When visible turns false, the chosen variant stays composed until the exit animation ends
    // and only then leaves composition.
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition
    ) {
        when (deviceHolder.deviceType) {
            DeviceType.TV -> {
                TvFullDescriptionView(
                    title = title,
                    painter = painter,
                    description = description,
                    onDismiss = onDismiss,
                    backgroundColor = color,
                    content = content
                )
            }

            DeviceType.TABLET -> {
                TabletFullDescriptionView(
                    title = title,
                    description = description,
                    backgroundColor = color,
                    titleColor = titleColor,
                    textColor = textColor,
                    onDismiss = onDismiss,
                    content = content
                )
            }

            // Mobile receives no painter, description or custom title and text colors, so those
            // arguments are dropped on this device type.
            DeviceType.MOBILE -> {
                MobileFullDescriptionView(
                    title = title,
                    backgroundColor = color,
                    onDismiss = onDismiss,
                    content = content
                )
            }
        }
    }
}
