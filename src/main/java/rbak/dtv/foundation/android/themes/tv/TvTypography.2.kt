package rbak.dtv.foundation.android.themes.tv

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import unnamed.FontSet
import unnamed.Typography2

/**
 * Being a data class, equals, hashCode and copy look only at fonts; the styles below are body
 * properties, so they take no part in equality.
 */
data class TvTypography(override val fonts: FontSet) : Typography2 {
    /**
     * Line height is the font size times lineSpacingMediumMultiplier, converted to sp. The first
     * factor must match fontSize, so change both together.
     */
    override val h1: TextStyle = TextStyle(
        fontSize = 76.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (76*lineSpacingMediumMultiplier).sp,
    )

    /**
     * Line height is a fixed 75.sp, not 58 times a multiplier, so a change to
     * lineSpacingMediumMultiplier leaves h2 as it is.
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
     * Line height is a fixed 46.sp, so the multipliers do not affect h5.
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
     * body1 and body2 share size and line height and differ only in weight, Bold against Normal.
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
     * button is the only style using letterSpacingSmallSp; all the others use letterSpacingZeroSp.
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

    override val tabBar: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = (20*lineSpacingMediumMultiplier).sp,
    )
}
