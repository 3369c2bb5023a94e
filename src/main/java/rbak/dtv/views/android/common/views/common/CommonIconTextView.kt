/*
 * Draws an icon and a line of text side by side in a row, centred on each other vertically, with a
 * fixed-width gap between them. The icon is drawn by CommonIconView, which picks a TV or standard
 * icon by device type, and the text by CommonTextView; the two previews show the same row at
 * default size and at 1920x1080.
 */
package rbak.dtv.views.android.common.views.common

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

/**
 * The icon gets no content description, so accessibility services read only the text; style and
 * both colours default to theme values resolved during composition.
 */
@Composable
fun CommonIconTextView(
    text: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    style: TextStyle = Theme.typography.body2,
    iconColor: Color = Theme.colors.textSecondary,
    textColor: Color = Theme.colors.textSecondary,
    spacing: Dp = Size.forDevice(8, 8, 8).dp
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // iconModifier reaches only the box around the icon, so callers can size or pad the icon
        // without changing the row or text; a larger box keeps the icon at its top-start corner.
        Box(modifier = iconModifier, contentAlignment = Alignment.TopStart) {
            CommonIconView(
                painter = painterResource(iconRes),
                contentDescription = null,
                color = iconColor
            )
        }
        Spacer(modifier = Modifier.width(spacing))
        CommonTextView(text = text, style = style, color = textColor)
    }
}

@Composable
@Preview(showBackground = true)
private fun PreviewMobileTextView() = BaseTheme {
    Row {
        CommonIconTextView(text = "TextView TextView TextView", iconRes = Icon.person)
        // Trailing spacer after the view, so the preview shows the row followed by empty space.
        Spacer(modifier = Modifier.width(Size.forDevice(30, 30, 40).dp))
    }
}

@Composable
@Preview(device = "spec:width=1920dp,height=1080dp", showBackground = true)
private fun PreviewTvTextView() = BaseTheme {
    Row {
        CommonIconTextView(text = "TextView TextView TextView", iconRes = Icon.person)
        Spacer(modifier = Modifier.width(Size.forDevice(30, 30, 40).dp))
    }
}
