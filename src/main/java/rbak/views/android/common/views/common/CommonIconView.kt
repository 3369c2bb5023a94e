/*
 * Draws an icon using the Icon composable that matches the current device type, read from
 * LocalDeviceType. TV uses the androidx.tv Material3 Icon, and every other type uses the standard
 * Material3 Icon. Both receive the same painter, description and modifier. When tint is null, each
 * branch falls back to the content colour local of its own library.
 */
package rbak.views.android.common.views.common

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import unnamed.DeviceType
import unnamed.LocalDeviceType
import androidx.tv.material3.LocalContentColor as LocalTvContentColor

@Composable
fun CommonIconView(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    tint: Color? = null,
) {
    val deviceType = LocalDeviceType.current.deviceType()

    when (deviceType){
        DeviceType.TV -> {
            androidx.tv.material3.Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                tint = tint ?: LocalTvContentColor.current
            )
        }
        else -> {
            androidx.compose.material3.Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
                tint = tint ?: LocalContentColor.current
            )
        }
    }

}
