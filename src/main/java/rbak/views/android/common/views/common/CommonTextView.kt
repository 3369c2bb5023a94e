/*
 * Renders text through one entry point that picks the TV or the mobile Material3 Text by the
 * device type from DeviceTypeKey, and adjusts the style's font size before drawing. Both overloads
 * end in the AnnotatedString version, which merges color and alignment into the style, so callers
 * pass a theme style and override only what they need. Preview functions render the same arguments
 * on a phone and a TV device spec.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import rbak.theme.android.extensions.nonScaledSpForMobile
import rbak.theme.android.extensions.nonScaledSpForTV
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme
import unnamed.DeviceType
import unnamed.DeviceTypeKey

/**
 * Set this to true to keep the style's own font size on non-TV devices, where nonScaledSpForMobile
 * is skipped; the TV branch never reads it. It defaults to false, so there is no change unless a
 * provider sets it. Being static, changing its value recomposes the whole subtree below the
 * provider.
 */
internal val LocalFontScaleDisabled = staticCompositionLocalOf { false }

/**
 * Color.Unspecified and TextAlign.Unspecified leave the style's own color and alignment in place,
 * because TextStyle.merge only overrides values that are specified. maxLines defaults to
 * Int.MAX_VALUE, so text wraps freely until a limit is given.
 */
@Composable
fun CommonTextView(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    style: TextStyle = Theme.typography.title,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Unspecified,
    decoration: TextDecoration = TextDecoration.None,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // Any device type other than TV, including unknown ones, falls into the mobile branch.
    when (DeviceTypeKey.current.deviceType()) {
        DeviceType.TV -> {
            // Both fontSize and lineHeight go through nonScaledSpForTV here, while the mobile
            // branch converts only fontSize and keeps the style's lineHeight.
            val fontSize = style.fontSize.nonScaledSpForTV
            val lineHeight =  style.lineHeight.nonScaledSpForTV
            Text(
                modifier = modifier,
                text = text,
                maxLines = maxLines,
                overflow = overflow,
                style = style.merge(
                    fontSize = fontSize,
                    lineHeight = lineHeight,
                    color = color,
                    textAlign = textAlign,
                ),
                textDecoration = decoration,
                onTextLayout = onTextLayout
            )
        }
        else -> {
            // Only this branch honours LocalFontScaleDisabled. When it is true, the style's
            // fontSize is used as is. Otherwise it is converted with nonScaledSpForMobile.
            val fontSize = if (LocalFontScaleDisabled.current) {
                style.fontSize
            } else {
                style.fontSize.nonScaledSpForMobile
            }
            // This call is fully qualified because the imported Text is the TV Material3 one.
            androidx.compose.material3.Text(
                modifier = modifier,
                text = text,
                maxLines = maxLines,
                overflow = overflow,
                style = style.merge(
                    fontSize = fontSize,
                    color = color,
                    textAlign = textAlign,
                ),
                textDecoration = decoration,
                onTextLayout = onTextLayout
            )
        }
    }
}

/**
 * This overload wraps the string in an AnnotatedString with no spans and takes no onTextLayout, so
 * the default no-op callback applies.
 */
@Composable
fun CommonTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = Theme.typography.title,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign = TextAlign.Unspecified,
    decoration: TextDecoration = TextDecoration.None,
) {
    CommonTextView(
        modifier = modifier,
        text = AnnotatedString(text),
        style = style,
        color = color,
        maxLines = maxLines,
        overflow = overflow,
        textAlign = textAlign,
        decoration = decoration
    )
}

/**
 * The mobile and TV previews pass identical arguments and differ only in the device spec, so the
 * two branches can be compared side by side.
 */
@Preview(device = "id:pixel_4", name = "mobile-text")
@Composable
private fun PreviewMobileTextView() {
    BaseTheme {
        CommonTextView(
            modifier = Modifier
                .width(300.dp)
                .height(200.dp),
            text = "test123",
            style = Theme.typography.title,
            color = Color.Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            decoration = TextDecoration.LineThrough,
        )
    }
}

@Preview(device = "id:android_tv_1080p", name = "tv-text")
@Composable
private fun PreviewTvTextView() {
    BaseTheme {
        CommonTextView(
            modifier = Modifier
                .width(300.dp)
                .height(200.dp),
            text = "test123",
            style = Theme.typography.title,
            color = Color.Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            decoration = TextDecoration.LineThrough,
        )
    }
}

@Preview(device = "id:pixel_4", name = "mobile-annotated-text")
@Composable
private fun PreviewMobileAnnotatedTextView() {
    BaseTheme {
        CommonTextView(
            modifier = Modifier
                .width(300.dp)
                .height(200.dp),
            text = buildAnnotatedString {
                // Two spans give "test123test123". Each SpanStyle color overrides the color
                // argument within its range, and with maxLines 1 and Ellipsis the joined text is
                // cut off if it does not fit in 300.dp.
                pushStyle(SpanStyle(color = Color.Black))
                append("test123")
                pop()
                pushStyle(SpanStyle(color = Color.Gray))
                append("test123")
                pop()
            },
            style = Theme.typography.title,
            color = Color.Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            decoration = TextDecoration.LineThrough,
        )
    }
}

/**
 * This is the TV counterpart of the annotated mobile preview above.
 */
@Preview(device = "id:android_tv_1080p", name = "tv-annotated-text")
@Composable
private fun PreviewTvAnnotatedTextView() {
    BaseTheme {
        CommonTextView(
            modifier = Modifier
                .width(300.dp)
                .height(200.dp),
            text = buildAnnotatedString {
                pushStyle(SpanStyle(color = Color.Black))
                append("test123")
                pop()
                pushStyle(SpanStyle(color = Color.Gray))
                append("test123")
                pop()
            },
            style = Theme.typography.title,
            color = Color.Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            decoration = TextDecoration.LineThrough,
        )
    }
}
