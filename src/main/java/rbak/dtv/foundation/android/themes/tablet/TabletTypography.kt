package rbak.dtv.foundation.android.themes.tablet

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import unnamed.FontSet
import unnamed.Typography2

/**
 * Represents the typography for a tablet theme, containing various text styles.
 */
data class TabletTypography(
    override val fonts: FontSet
) : Typography2 {

    /**
     * Styles live in the class body, so equals, hashCode and copy depend on fonts alone; each
     * instance builds them once at construction. Here line height equals font size.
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
     * Matches h6 in size and line height; only the Medium weight sets it apart.
     */
    override val title = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 24.sp
    )

    /**
     * Line height is font size times the medium multiplier, so it follows any change to that
     * multiplier; body2 differs only in weight.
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

    override val body3 = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        letterSpacing = letterSpacingZeroSp,
        lineHeight = 15.sp * lineSpacingSmallMultiplier
    )

    /**
     * Line height is derived from 22sp rather than the 17sp font size, and this is the only style
     * using letterSpacingSmallSp.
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
