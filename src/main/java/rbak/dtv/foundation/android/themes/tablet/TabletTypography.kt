/*
 * Defines the tablet text styles as fixed TextStyle values that share one font family, plus a
 * preview that renders each style under its own name. TabletTypography takes a FontSet and builds
 * every style once, when the object is constructed, setting size, weight, family, letter spacing
 * and line height. The preview builds the typography from Fonts and pairs each style with a name
 * by list position. It then shows them in a scrolling column below a heading.
 */
package rbak.dtv.foundation.android.themes.tablet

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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import rbak.dtv.foundation.android.themes.shared.Fonts
import unnamed.DimensionsHolder

/**
 * Represents the typography for a tablet theme, containing various text styles.
 */
data class TabletTypography(
    override val fonts: FontSet
) : Typography2 {

    /**
     * Line height equals the font size here (45.sp), so wrapped lines sit with no extra leading;
     * the smaller headings h2–h6 each add a few sp.
     */
    override val h1 = TextStyle(
        fontSize = 45.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 45.sp
    )

    override val h2 = TextStyle(
        fontSize = 37.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 39.sp
    )

    override val h3 = TextStyle(
        fontSize = 31.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 34.sp
    )

    override val h4 = TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 30.sp
    )

    override val h5 = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 29.sp
    )

    override val h6 = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 24.sp
    )

    /**
     * Same size and line height as h6 (18.sp/24.sp), but Medium instead of Bold, so only the
     * weight tells the two apart.
     */
    override val title = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 24.sp
    )

    /**
     * Line height is derived: multiplying a TextUnit by a Float keeps the sp unit, so this is 17 ×
     * lineSpacingMediumMultiplier sp.
     */
    override val body1 = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 17.sp * lineSpacingMediumMultiplier
    )

    override val body2 = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 17.sp * lineSpacingMediumMultiplier
    )

    /**
     * Smaller styles from here on scale their line height by lineSpacingSmallMultiplier instead of
     * the medium one.
     */
    override val body3 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 15.sp * lineSpacingSmallMultiplier
    )

    /**
     * The line height comes from 22.sp rather than the 17.sp font size, so button text gets more
     * leading than body1 at the same size.
     */
    override val button = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingSmallSp,
        lineHeight = 22.sp * lineSpacingMediumMultiplier
    )

    override val label = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 14.sp * lineSpacingSmallMultiplier
    )

    override val tabBar = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 12.sp * lineSpacingSmallMultiplier
    )

}

/**
 * Renders a sample line for each style, so a change to the sizes above can be checked by eye.
 */
@Composable
private fun TabletTypographyPreview() {
    val typography = TabletTypography(Fonts)
    // Order matters: the list is indexed in step with typographyNameList, so both lists must stay
    // the same length and in the same order.
    val styleList = listOf(
        typography.h1,
        typography.h2,
        typography.h3,
        typography.h4,
        typography.h5,
        typography.h6,
        typography.body1,
        typography.body2,
        typography.body3,
        typography.title,
        typography.button,
        typography.label,
        typography.tabBar,
    )
    // A style added to styleList without a name here makes typographyNameList[index] throw
    // IndexOutOfBoundsException; reordering only one list shows wrong names.
    val typographyNameList = listOf(
        "h1",
        "h2",
        "h3",
        "h4",
        "h5",
        "h6",
        "body1",
        "body2",
        "body3",
        "title",
        "button",
        "label",
        "tabBar",
    )
    // Padding is applied after the background, so the padding area still shows the background
    // colour.
    LazyColumn(
        modifier = Modifier
            .background(Color(0xFF00162B))
            .padding(DimensionsHolder.forDevice(40, 40, 40).value)
    ) {
        // A single item holds both the heading and its spacer, so they scroll together ahead of
        // the style rows.
        item {
            Text(
                text = "Typography",
                style = TextStyle(
                    color = Color(0xFF0758A3),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                )
            )
            Spacer(
                modifier = Modifier
                    .height(DimensionsHolder.forDevice(60, 60, 60).value)
            )
        }
        // Each row draws the style's name in that same style, so the label itself is the sample.
        itemsIndexed(styleList) { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This colour overrides any colour in the style; TextStyle values above set none,
                // so all rows share it.
                Text(
                    text = typographyNameList[index],
                    color = Color(0xFFE1E1E1),
                    style = item,
                )
            }
            // The spacer sits outside the Row but inside the item, so each style keeps the same
            // gap below it.
            Spacer(
                modifier = Modifier
                    .height(DimensionsHolder.forDevice(10, 10, 10).value)
            )
        }
    }
}
