/*
 * Draws the ic_check drawable tinted with the given color, defaulting to the theme's white1, in a
 * square whose side comes from Size.forDevice(48, 24, 24).
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.R

/**
 * Checkmark icon tinted with [color] and sized for the current device.
 */
@Composable
fun CommonCheckmarkIcon(color: Color = Theme.colors.white1) {
    // contentDescription is null, so accessibility services treat the icon as decorative.
    Image(
        painter = painterResource(R.drawable.ic_check),
        contentDescription = null,
        modifier = Modifier.size(Size.forDevice(48, 24, 24).dp),
        colorFilter = ColorFilter.tint(color)
    )
}
