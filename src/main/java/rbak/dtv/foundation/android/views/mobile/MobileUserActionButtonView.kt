/*
 * Draws a full-width, rounded, clickable row with an icon and a label through CommonIconTextView.
 * The outer Box handles accessibility, clipping, debounced clicks and horizontal padding, and the
 * inner view gets the text, colors, icon size and icon-to-text spacing.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import rbak.dtv.foundation.android.extensions.RoundCornerShape
import rbak.dtv.foundation.android.extensions.clipWithRoundCornerShape
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.views.common.CommonIconTextView
import rbak.theme.android.extensions.Size

@Composable
fun MobileUserActionButtonView(
    text: String,
    iconRes: Int,
    style: TextStyle = Theme.typography.label,
    textColor: Color = Theme.colors.textPrimary,
    backgroundColor: Color = Color.White,
    dimensions: Size = Size.forDevice(mobile = 12),
    onClick: () -> Unit
) {
    val horizontalPadding = Size.forDevice(mobile = 4).value
    // Clipping comes before debounceClickable, so the click indication stays inside the rounded
    // shape. Padding comes after it, so the 4 units of horizontal padding still respond to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .accessibilityButtonModifier()
            .accessibilityBorder(RoundCornerShape())
            .clipWithRoundCornerShape()
            .debounceClickable { onClick() }
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        val iconMargin = Size.forDevice(mobile = 10).value
        val iconSize = Size.forDevice(mobile = 18).value
        CommonIconTextView(
            text = text,
            iconRes = iconRes,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = iconMargin),
            iconModifier = Modifier.size(iconSize),
            textStyle = style,
            iconColor = backgroundColor,
            textColor = textColor,
            spacing = dimensions.value
        )
    }
}
