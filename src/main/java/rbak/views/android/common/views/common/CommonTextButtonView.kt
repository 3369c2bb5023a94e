/*
 * Draws a text button that chooses its implementation from the device type given by the
 * composition local. TV devices get a TV Material button with a one-line label. Every other device
 * type goes to the mobile text button. In both paths, colors left as null fall back to default
 * text-button colors converted for that platform.
 */
package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Button

import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.ButtonTextColors
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.views.mobile.MobileTextButtonView

import unnamed.DeviceType
import unnamed.LocalDeviceInfoProvider

@Composable
fun CommonTextButtonView(
    modifier: Modifier = Modifier,
    text: String,
    colors: CommonButtonColors? = null,
    style: TextStyle = Theme.instance.typography.title,
    onClick: () -> Unit
) {
    val deviceInfoProvider = LocalDeviceInfoProvider.current

    when (deviceInfoProvider.deviceType) {
        DeviceType.TV -> {
            // If no colors are given, a default ButtonTextColors is converted for TV.
            val tvColors = colors?.toTvButtonColors() ?: ButtonTextColors().toTvButtonColors()
            Button(
                modifier = modifier,
                onClick = onClick,
                colors = tvColors
            ) {
                // The label stays on a single line, and longer text ends in an ellipsis.
                CommonTextView(
                    text = text,
                    style = style,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        else -> {
            // The mobile path passes the text and style on, and the mobile view draws the label
            // itself.
            val mobileColors = colors?.toMobileButtonColors() ?: ButtonTextColors().toMobileButtonColors()
            MobileTextButtonView(
                modifier = modifier,
                text = text,
                colors = mobileColors,
                style = style,
                onClick = onClick
            )

        }
    }
}
