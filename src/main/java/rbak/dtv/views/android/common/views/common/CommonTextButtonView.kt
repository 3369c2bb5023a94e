/*
 * Draws one clickable text button and picks its implementation from the device type in a
 * composition local. The caller's modifier, text, style and click handler go to whichever branch
 * is chosen. When no colors are given, a fresh default ButtonTextColors is converted to that
 * platform's color type.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Button
import rbak.dtv.views.android.common.models.ButtonTextColors
import rbak.dtv.views.android.common.models.CommonButtonColors
import rbak.dtv.views.android.common.views.mobile.MobileTextButtonView
import rbak.theme.android.themes.Theme
import ul.DeviceLocals
import ul.DeviceType

@Composable
fun CommonTextButtonView(
    modifier: Modifier = Modifier,
    text: String,
    colors: CommonButtonColors? = null,
    style: TextStyle = Theme.typography.title,
    onClick: () -> Unit,
) {
    // TV devices use the TV material button, everything else the mobile text button
    when (DeviceLocals.getLocalDeviceInfo().current.deviceType) {
        DeviceType.TV -> {
            // A null colors argument falls back to the default ButtonTextColors, so the button
            // always gets TV colors.
            Button(
                onClick = onClick,
                modifier = modifier,
                colors = colors?.toTvButtonColors() ?: ButtonTextColors().toTvButtonColors()
            ) {
                // On TV the label is capped at one line and long text ends in an ellipsis; the
                // mobile branch sets no such limit here.
                CommonTextView(
                    text = text,
                    style = style,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        else -> {
            // Colors are converted with toMobileButtonColors, using the same default fallback as
            // the TV branch.
            MobileTextButtonView(
                modifier = modifier,
                text = text,
                colors = colors?.toMobileButtonColors() ?: ButtonTextColors().toMobileButtonColors(),
                style = style,
                onClick = onClick,
            )
        }
    }
}
