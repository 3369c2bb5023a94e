/*
 * Tablet text styles for the Typography2 contract, each built once from the shared fontFamily with
 * fixed sizes and weights. Heading line heights are fixed sp values. Body and small-text styles
 * instead derive line height by scaling a base sp value by lineSpacingMediumMultiplier or
 * lineSpacingSmallMultiplier and converting the product back to sp.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Styles are computed once per instance at construction, and because this is a data class, only
 * fonts takes part in equals, hashCode and copy.
 */
internal data class TabletTypography(
    override val fonts: FontSet = AppTypography
) : Typography2 {

    /// Headings
    override val h1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 45.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 45.sp
    )

    /**
     * h2 through h6 step the font size down from 37 to 18 sp, all with Black weight. Each line
     * height sits a few sp above its size, e.g. 37 over 39 and 22 over 29.
     */
    override val h2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 37.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 39.sp
    )

    override val h3: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 31.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 34.sp
    )

    override val h4: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 26.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 30.sp
    )

    override val h5: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 22.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 29.sp
    )

    override val h6: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Black,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 24.sp
    )

    /**
     * title matches h6 in size and line height but uses Medium weight instead of Black.
     */
    override val title: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 24.sp
    )

    /// Body
    override val body1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (17.sp.value * lineSpacingMediumMultiplier).sp
    )

    /**
     * body2 differs from body1 only in Normal rather than Bold weight. Both take their line height
     * from a 17 sp base rather than their 16 sp font size.
     */
    override val body2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (17.sp.value * lineSpacingMediumMultiplier).sp
    )

    /**
     * body3 scales its own 15 sp size by the small multiplier, not the medium one used by body1
     * and body2.
     */
    override val body3: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (15.sp.value * lineSpacingSmallMultiplier).sp
    )

    /// Small Text
    override val button: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacingSmallSp,
        lineHeight = (22.sp.value * lineSpacingMediumMultiplier).sp
    )

    /**
     * Unlike button, which uses letterSpacingSmallSp and a 22 sp base with the medium multiplier,
     * label keeps zero letter spacing and scales its own 14 sp size by the small multiplier.
     */
    override val label: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (14.sp.value * lineSpacingSmallMultiplier).sp
    )

    /**
     * tabBar is the smallest style: 12 sp, with a line height of 12 times the small multiplier.
     */
    override val tabBar: TextStyle = TextStyle(
        fontFamily = fontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (12.sp.value * lineSpacingSmallMultiplier).sp
    )
}
