/*
 * Renders one line of text and shrinks its font until the text fits the available width. The font
 * starts at the style's size. Each layout reports through onTextLayout whether the text overflowed
 * its width. An effect then lowers the size, which triggers another layout, until the text fits or
 * reaches the minimum size. A draw modifier hides the text until this loop settles, so the
 * in-between sizes are never shown.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text as TvText
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.getNonScaledSpForMobile
import rbak.theme.android.extensions.getNonScaledSpForTV
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import device.DeviceLocals
import device.DeviceType

/**
 * The fontSize parameter is the lower bound for shrinking, not the starting size, which comes from
 * style.
 */
@Composable
fun CommonAutoResizeTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = Theme.typography.title,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    decoration: TextDecoration = TextDecoration.None,
    fontSize: TextUnit = Value.forDevice(10, 9, 10).sp
) {
    val deviceType = DeviceLocals.current.type
    // Keyed on text and the style's font size, so a new string or style starts again from the full
    // size.
    val (fontSizeValue, setFontSize) = remember(text, style.fontSize) { mutableStateOf(value = style.fontSize) }
    val (textStyle) = remember(style, color, textAlign) { mutableStateOf(value = style.merge(color = color, textAlign = textAlign)) }
    // Holds the latest layout result; each change to it, or to the size, re-runs the effect below.
    val (isOverflowed, setOverflowState) = remember { mutableStateOf(false) }
    val (drawTextContent, setTextContentState) = remember { mutableStateOf(false) }
    // Shrink the font by 10% per pass while the text overflows and is above the minimum size;
    // the text is drawn only once the size has settled.
    LaunchedEffect(
        key1 = isOverflowed,
        key2 = fontSizeValue
    ) {
        if (isOverflowed) {
            // If the text still overflows at every step, a 20sp start with a 10sp bound goes 18,
            // 16.2, 14.58, 13.12, 11.81, 10.63, 9.57 and then stops, so the final size can end
            // just under the bound.
            if (fontSizeValue > fontSize)
                setFontSize(fontSizeValue * 0.9)
            else
                setTextContentState(true)
        } else
            setTextContentState(true)
    }
    // Layout and measurement still run on every pass; only drawing waits for the effect to set the
    // flag.
    val resize = modifier.drawWithContent {
        if (drawTextContent) drawContent()
    }
    when (deviceType) {
        // Turning off softWrap and limiting the text to one line makes didOverflowWidth report
        // when the text is too wide.
        DeviceType.TV -> TvText(
            text = text,
            modifier = resize,
            textDecoration = decoration,
            softWrap = false,
            onTextLayout = { setOverflowState(it.didOverflowWidth) },
            style = textStyle.merge(
                fontSize = fontSizeValue.getNonScaledSpForTV(),
                lineHeight = textStyle.lineHeight.getNonScaledSpForTV()
            ),
            maxLines = 1
        )
        else -> Text(
            text = text,
            modifier = resize,
            textDecoration = decoration,
            softWrap = false,
            onTextLayout = { setOverflowState(it.didOverflowWidth) },
            style = textStyle.merge(fontSize = fontSizeValue.getNonScaledSpForMobile()),
            maxLines = 1,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewMobileTextView() {
    BaseTheme { CommonAutoResizeTextView(
        text = "My Text to be auto-resized",
        modifier = Modifier.width(100.dp)
    ) }
}

/**
 * A 100sp start inside a 200dp width runs many shrink passes before the text is drawn.
 */
@Preview(showBackground = true, device = "spec:width=1920dp,height=1080dp")
@Composable
private fun PreviewTvTextView() {
    BaseTheme { CommonAutoResizeTextView(
        text = "My Tv Text to be auto-resized",
        modifier = Modifier.width(200.dp),
        style = Theme.typography.title.copy(fontSize = (100).sp)
    ) }
}
