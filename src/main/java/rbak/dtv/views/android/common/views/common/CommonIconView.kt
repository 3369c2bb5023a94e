/*
 * Draws a painter as a tinted icon, choosing the TV Material or the Material 3 Icon from the
 * device type in the current composition. An explicit color always wins; when it is null, each
 * branch falls back to its own composition-local colour.
 */
package rbak.dtv.views.android.common.views.common

import tvtheme.IconColorLocal

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.tv.material3.Icon as IconTv

import device.DeviceLocals
import device.DeviceType

@Composable
fun CommonIconView(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    color: Color? = null
) = when (DeviceLocals.localDeviceInfo().current.deviceType()) {
    // TV devices use the TV Material icon, all others the Material 3 one
    DeviceType.TV -> {
        // With no color given, the tint comes from the current value of IconColorLocal's icon
        // colour.
        IconTv(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = color ?: IconColorLocal.localIconColor().current
        )
    }

    else -> {
        // With no color given, the tint falls back to the surrounding Material 3 content colour.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = color ?: LocalContentColor.current
        )
    }
}
