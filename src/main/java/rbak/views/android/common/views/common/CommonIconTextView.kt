/*
 * Shows a tinted icon followed by styled text in a horizontal row, both centred vertically, with a
 * gap between them. CommonIconView draws the icon, which lets it pick the TV or standard icon, and
 * CommonTextView draws the text. Colours and typography default to values read from Theme, so the
 * composable is meant to be called inside a theme such as BaseTheme, as both previews do.
 */
package rbak.views.android.common.views.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import rbak.views.android.common.R

import unnamed.DimensionsHolder

@Composable
fun CommonIconTextView(
    text: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    textStyle: TextStyle = Theme.typography.body2,
    iconColor: Color = Theme.colors.textSecondary,
    textColor: Color = Theme.colors.textSecondary,
    // Gap between icon and text, resolved per device type
    spacing: Dp = DimensionsHolder.forDevice(8, 8, 8).value
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Wrapping the icon in a Box makes iconModifier apply to this container rather than to the
        // icon. If that modifier makes the box larger than the icon, TopStart keeps the icon
        // pinned to the top-left corner.
        Box (
            modifier = iconModifier,
            contentAlignment = Alignment.TopStart
        ) {
            CommonIconView(
                painter = painterResource(id = iconRes),
                tint = iconColor
            )
        }
        // A spacing of zero places the text directly against the icon.
        Spacer(modifier = Modifier.width(spacing))
        CommonTextView(
            text = text,
            style = textStyle,
            color = textColor
        )
    }
}

@Preview
@Composable
private fun PreviewMobileTextView() {
    BaseTheme {
        CommonIconTextView(
            text = "Title",
            iconRes = R.drawable.language
        )
    }
}

@Preview(device = Devices.TV_720p)
@Composable
private fun PreviewTvTextView() {
    BaseTheme {
        CommonIconTextView(
            text = "Title",
            iconRes = R.drawable.language
        )
    }
}
