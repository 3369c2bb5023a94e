/*
 * Defines the TV text styles and a preview that renders a sample line in each one. TvTypography
 * implements Typography2 for a given FontSet. Each style combines a font size and weight with
 * fontFamily, letter spacing and line-spacing multipliers that are not declared in this class. The
 * preview builds one instance over Fonts, pairs each style with a name, and lists the samples
 * under a caption inside a LazyColumn.
 */
package rbak.dtv.foundation.android.themes.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import unnamed.FontSet
import unnamed.Typography2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.themes.shared.Fonts
import unnamed.DimensionsHolder

/**
 * This is an extension on LazyItemScope, so it can only be called inside a lazy list item block,
 * as the preview does. The ARGB alpha 0x99 makes the caption about 60% opaque white.
 */
@Composable
fun LazyItemScope.buildTypographyCaption() {
    Text(text = "Theme Typography:", color = Color(0x99FFFFFF))
}

/**
 * Only fonts is a constructor property, so data-class equality, hashCode and copy depend on fonts
 * alone. Every style is computed once, when the instance is created.
 */
data class TvTypography(override val fonts: FontSet) : Typography2 {
    /**
     * The line height is the font size times the medium multiplier, so it follows the size if the
     * multiplier changes.
     */
    override val h1: TextStyle = TextStyle(
        fontSize = 76.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (76*lineSpacingMediumMultiplier).sp,
    )

    /**
     * Unlike most styles, h2 uses a fixed line height. 75sp over 58sp is about 1.29, and it will
     * not follow changes to the multipliers.
     */
    override val h2: TextStyle = TextStyle(
        fontSize = 58.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 75.sp,
    )

    override val h3: TextStyle = TextStyle(
        fontSize = 48.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (48*lineSpacingMediumMultiplier).sp,
    )

    override val h4: TextStyle = TextStyle(
        fontSize = 38.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (38*lineSpacingMediumMultiplier).sp,
    )

    /**
     * h5 also uses a fixed line height: 46sp over 34sp is about 1.35.
     */
    override val h5: TextStyle = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 46.sp,
    )

    override val h6: TextStyle = TextStyle(
        fontSize = 29.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (29*lineSpacingMediumMultiplier).sp,
    )

    override val title: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (32*lineSpacingMediumMultiplier).sp,
    )

    /**
     * body1 and body2 share the 27sp size and the small multiplier. Only their weights differ,
     * Bold here and Normal in body2.
     */
    override val body1: TextStyle = TextStyle(
        fontSize = 27.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (27*lineSpacingSmallMultiplier).sp,
    )

    override val body2: TextStyle = TextStyle(
        fontSize = 27.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (27*lineSpacingSmallMultiplier).sp,
    )

    override val body3: TextStyle = TextStyle(
        fontSize = 25.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (25*lineSpacingMediumMultiplier).sp,
    )

    /**
     * button is the only style that uses letterSpacingSmallSp; every other style uses zero
     * spacing.
     */
    override val button: TextStyle = TextStyle(
        fontSize = 27.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingSmallSp,
        lineHeight = (27*lineSpacingMediumMultiplier).sp,
    )

    override val label: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (22*lineSpacingMediumMultiplier).sp,
    )

    /**
     * At 20sp, tabBar is the smallest style defined here.
     */
    override val tabBar: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (20*lineSpacingMediumMultiplier).sp,
    )
}

@Preview
@Composable
private fun TvTypographyPreview() {
    // The with block makes the instance the receiver, so the style properties can be named
    // directly below.
    with(TvTypography(Fonts)) {
        // The TextStyle values are the map keys, and they compare by value. Two identical styles
        // would merge into one row; body1 and body2 stay separate only because their weights
        // differ.
        val data = mapOf(
            h1 to "h1",
            h2 to "h2",
            h3 to "h3",
            h4 to "h4",
            h5 to "h5",
            h6 to "h6",
            body1 to "body1",
            body2 to "body2",
            body3 to "body3",
            title to "title",
            button to "button",
            label to "label",
            tabBar to "topBar",
        )

        // The dark background and the padding wrap the whole list, including the caption.
        val backgroundModifier =
            Modifier
                .background(Color(0xFF00162B))
                .padding(DimensionsHolder.instance.forDevice(40, 40, 40).value)

        LazyColumn(backgroundModifier) {

            item {
                buildTypographyCaption()
            }

            // Rows follow the map's insertion order. Each row shows a style's name drawn in that
            // same style, and orEmpty guards the nullable lookup.
            items(data.keys.toList()) { item ->

                val rowModifier = Modifier
                    .fillMaxWidth()

                Row(rowModifier, Arrangement.Start, Alignment.CenterVertically) {
                    Text(
                        text = data[item].orEmpty(),
                        color = Color.White,
                        style = item,
                    )
                }

                // The spacer after each row keeps tall line heights such as h1 from crowding the
                // next sample.
                Spacer(Modifier.height(DimensionsHolder.instance.forDevice(10, 10, 10).value))
            }
        }
    }
}
