/*
 * Draws the check drawable as a square icon tinted with the given color, white1 from the theme by
 * default. The size depends on the device type, and the icon carries no accessibility label.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import rbak.dtv.views.android.common.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

@Composable
fun CommonCheckmarkIcon(color: Color = Theme.colors.white1) {
    // 24dp on mobile and tablet, doubled to 48dp on TV.
    val iconSize = Size.forDevice(
        mobile = 24,
        tablet = 24,
        tv = 48
    )
    Image(
        painter = painterResource(id = R.drawable.ic_check),
        contentDescription = null,
        modifier = Modifier.size(iconSize.dp),
        colorFilter = ColorFilter.tint(color)
    )
}
