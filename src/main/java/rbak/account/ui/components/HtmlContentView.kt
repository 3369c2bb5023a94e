/*
 * Shows an HTML string inside a Compose screen by hosting a platform TextView. Font, size, line
 * height and colour are taken from a Compose TextStyle and copied onto that view.
 */
package rbak.account.ui.components

import android.graphics.Typeface
import android.text.Html
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt
import rbak.theme.android.extensions.nonScaled
import rbak.theme.android.themes.Theme
import unnamed.DeviceInfo
import unnamed.DeviceTypeKey

@Composable
fun HtmlContentView(
    modifier: Modifier = Modifier,
    html: String,
    color: Color,
    linkColor: Color = color,
    style: TextStyle = Theme.typography.body2
) {
    val device: DeviceInfo = DeviceTypeKey.current
    val textStyleCompat = style.nonScaled()
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val fontSize = textStyleCompat.fontSize.value
    val lineHeight = textStyleCompat.lineHeight.value
    // The style is resolved to a platform font once per resolver and style, not on every
    // recomposition. Missing weight, style or synthesis fall back to Normal, Normal and All.
    val typeface = remember(fontFamilyResolver, textStyleCompat) {
        fontFamilyResolver.resolve(
            fontFamily = textStyleCompat.fontFamily,
            fontWeight = textStyleCompat.fontWeight ?: FontWeight.Normal,
            fontStyle = textStyleCompat.fontStyle ?: FontStyle.Normal,
            fontSynthesis = textStyleCompat.fontSynthesis ?: FontSynthesis.All
        )
    }.value as Typeface
    // The factory builds the TextView once, and the update block runs after it and again whenever
    // values it reads change.
    AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {
                setLinkTextColor(linkColor.toArgb())
            }
        },
        modifier = modifier,
        update = {
            it.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            it.typeface = typeface
            it.textSize = fontSize
            TextViewCompat.setLineHeight(
                it,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeight, it.resources.displayMetrics)
                    .roundToInt()
            )
            it.setTextColor(color.toArgb())
        }
    )
}
