/*
 * Renders one line of text that shrinks its font until it fits the width it is given. Each layout
 * reports whether the text overflows. An effect keyed on that flag and on the current size lowers
 * the size by 1 sp per pass until the line fits or reaches the floor, and then lets the text draw.
 * Until then the trial sizes are laid out but not painted. The device type picks the TV or the
 * mobile Material Text, and each applies its own size conversion.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.nonScaledSpForMobile
import rbak.theme.android.extensions.nonScaledSpForTV
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import unnamed.DeviceType
import unnamed.LocalDeviceInfo

@Composable
fun CommonAutoResizeTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = Theme.typography.title,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    decoration: TextDecoration = TextDecoration.None,
    fontSize: TextUnit = Value.forDevice(10, 9, 10).sp,
) {
    val deviceType = LocalDeviceInfo.current.deviceType()
    // Shrinking starts from the style's font size, and the fontSize parameter is only the lower
    // limit. With a 14 sp style and a 10 sp floor, an overflowing line steps through 13, 12 and 11
    // sp down to 10 sp.
    var currentFontSize by remember { mutableStateOf(style.fontSize) }
    var currentStyle by remember { mutableStateOf(style.merge(color = color, textAlign = textAlign)) }
    var overFlowing by remember { mutableStateOf(false) }
    var readyToDraw by remember { mutableStateOf(false) }

    // With one line and no soft wrap, visual overflow means the text is wider than its bounds.
    val onTextLayout: (TextLayoutResult) -> Unit = { overFlowing = it.hasVisualOverflow }

    // Shrinks the text step by step while it overflows, then lets it draw
    LaunchedEffect(overFlowing, currentFontSize) {
        // Each size change is a new effect key, so the check runs again with the next layout's
        // result. At the floor, readyToDraw is set even if the text still overflows.
        if (overFlowing && currentFontSize.value > fontSize.value) {
            currentFontSize = (currentFontSize.value - 1f).sp
        } else {
            readyToDraw = true
        }
    }

    // Layout and measurement still run while drawing is skipped, so onTextLayout can report
    // overflow for sizes that are never shown.
    val draw = modifier.drawWithContent {
        if (readyToDraw) {
            drawContent()
        }
    }

    // The TV branch converts both font size and line height, while the mobile branch converts only
    // the font size.
    when (deviceType) {
        DeviceType.TV -> {
            Text(
                text = text,
                modifier = draw,
                style = currentStyle.merge(fontSize = currentFontSize.nonScaledSpForTV, lineHeight = currentStyle.lineHeight.nonScaledSpForTV),
                onTextLayout = onTextLayout,
                textDecoration = decoration,
                softWrap = false,
                maxLines = 1
            )
        }

        else -> {
            androidx.compose.material3.Text(
                text = text,
                modifier = draw,
                style = currentStyle.merge(fontSize = currentFontSize.nonScaledSpForMobile),
                onTextLayout = onTextLayout,
                textDecoration = decoration,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview(device = "id:pixel_5")
@Composable
private fun PreviewMobileTextView() {
    BaseTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            CommonAutoResizeTextView(text = "Home")
        }
    }
}

@Preview(device = "id:tv_4k")
@Composable
private fun PreviewTvTextView() {
    BaseTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            CommonAutoResizeTextView(
                text = "Home",
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
