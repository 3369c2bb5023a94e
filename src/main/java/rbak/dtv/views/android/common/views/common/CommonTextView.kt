/*
 * Renders text with one of two Compose text components, chosen by the device type read from the
 * DeviceLocals.deviceHolder composition local: the TV material Text on TV, and the Material 3 Text
 * on any other device. Both overloads take a base TextStyle (the theme's title by default),
 * convert its sizes with nonScaledSpForTV or nonScaledSpForMobile, and merge in the caller's color
 * and alignment before drawing. The AnnotatedString overload forwards a layout callback but no
 * overflow mode. The String overload forwards an overflow mode, ellipsis by default, but no layout
 * callback.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.tv.material3.Text

import rbak.theme.android.extensions.nonScaledSpForMobile
import rbak.theme.android.extensions.nonScaledSpForTV
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

import ul.DeviceHolder
import ul.DeviceLocals
import ul.DeviceType

/**
 * Annotated-string variant; an onTextLayout callback here receives the TextLayoutResult from
 * whichever component the device branch draws.
 */
@Composable
public fun CommonTextView(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    style: TextStyle = Theme.typography.title,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Unspecified,
    textDecoration: TextDecoration = TextDecoration.None,
    onTextLayout: (TextLayoutResult) -> Unit = { },
) {
    // The holder comes from whatever provider sits above this composable, so the branch follows
    // that value and not the screen size.
    val deviceHolder: DeviceHolder = DeviceLocals.deviceHolder.current
    when (deviceHolder.deviceType()) {
        DeviceType.TV -> {
            // On TV both font size and line height go through the TV conversion, so the line
            // spacing scales together with the glyphs.
            val tvTextSize = style.fontSize.nonScaledSpForTV
            val tvTextHeight = style.lineHeight.nonScaledSpForTV
            // Color.Unspecified and TextAlign.Unspecified are unspecified values, so with the
            // defaults merge keeps the base style's own color and alignment.
            val tvStyle = style.merge(
                color = color,
                fontSize = tvTextSize,
                textAlign = textAlign,
                lineHeight = tvTextHeight,
            )
            Text(
                text = text,
                modifier = modifier,
                textDecoration = textDecoration,
                maxLines = maxLines,
                onTextLayout = onTextLayout,
                style = tvStyle,
            )
        }

        else -> {
            // Only the font size is converted on mobile; the style's lineHeight passes through
            // unchanged, unlike the TV branch.
            val mobileTextSize = style.fontSize.nonScaledSpForMobile
            val mobileStyle = style.merge(
                color = color,
                fontSize = mobileTextSize,
                textAlign = textAlign,
            )
            MaterialText(
                text = text,
                modifier = modifier,
                textDecoration = textDecoration,
                maxLines = maxLines,
                onTextLayout = onTextLayout,
                style = mobileStyle,
            )
        }
    }
}

/**
 * Plain-string variant; with the default maxLines of Int.MAX_VALUE the ellipsis overflow only
 * matters when the text is clipped by its layout bounds.
 */
@Composable
public fun CommonTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = Theme.typography.title,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Unspecified,
    textDecoration: TextDecoration = TextDecoration.None,
) {
    val deviceHolder: DeviceHolder = DeviceLocals.deviceHolder.current
    when (deviceHolder.deviceType()) {
        DeviceType.TV -> {
            val tvTextSize = style.fontSize.nonScaledSpForTV
            val tvTextHeight = style.lineHeight.nonScaledSpForTV
            // Same merge as the annotated overload, so both variants keep an identical look for
            // the same inputs.
            val tvStyle = style.merge(
                color = color,
                fontSize = tvTextSize,
                textAlign = textAlign,
                lineHeight = tvTextHeight,

            )
            Text(
                text = text,
                modifier = modifier,
                textDecoration = textDecoration,
                overflow = overflow,
                style = tvStyle,
                maxLines = maxLines,
            )
        }

        else -> {
            val mobileTextSize = style.fontSize.nonScaledSpForMobile
            val mobileStyle = style.merge(
                color = color,
                fontSize = mobileTextSize,
                textAlign = textAlign,
            )
            MaterialText(
                text = text,
                modifier = modifier,
                textDecoration = textDecoration,
                overflow = overflow,
                style = mobileStyle,
                maxLines = maxLines,
            )
        }
    }
}

/**
 * Previews draw the same sample text with maxLines 2, once for each overload.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMobileTextView() {
    BaseTheme {
        CommonTextView(
            text = "This is a sample text used for mobile rendering.",
            color = Color.Black,
            maxLines = 2
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewMobileAnnotatedTextView() {
    BaseTheme {
        CommonTextView(
            text = AnnotatedString("This is a sample text used for mobile rendering."),
            color = Color.Black,
            maxLines = 2
        )
    }
}

/**
 * The 1920x1080 dp spec only sets the preview canvas; the TV branch is taken only if the provided
 * device holder reports DeviceType.TV.
 */
@Preview(showBackground = true, device = "spec:width=1920dp,height=1080dp")
@Composable
private fun PreviewTvTextView() {
    BaseTheme {
        CommonTextView(
            text = "This is a sample text used for mobile rendering.",
            color = Color.Black,
            maxLines = 2
        )
    }
}

@Preview(showBackground = true, device = "spec:width=1920dp,height=1080dp")
@Composable
private fun PreviewTvAnnotatedTextView() {
    BaseTheme {
        CommonTextView(
            text = AnnotatedString("This is a sample text used for mobile rendering."),
            color = Color.Black,
            maxLines = 2
        )
    }
}
