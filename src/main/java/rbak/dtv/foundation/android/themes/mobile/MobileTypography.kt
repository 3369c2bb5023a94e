package rbak.dtv.foundation.android.themes.mobile

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import unnamed.ThemeFonts
import unnamed.ThemeTypography

/**
 * Equality and hashing cover only fonts; the styles below are body properties, so equals ignores
 * them.
 */
internal data class MobileTypography(
    override val fonts: ThemeFonts,
) : ThemeTypography {
    /**
     * Every style shares fontFamily and zero letter spacing; only weight, size and line height
     * vary. h1 sets line height equal to font size, so lines get no extra leading.
     */
    override val h1: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 45.sp,
            lineHeight = 45.sp
        )
    override val h2: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 37.sp,
            lineHeight = 39.sp
        )
    override val h3: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 31.sp,
            lineHeight = 34.sp
        )
    override val h4: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 26.sp,
            lineHeight = 30.sp
        )
    override val h5: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 22.sp,
            lineHeight = 29.sp
        )
    override val h6: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            lineHeight = 24.sp
        )
    /**
     * Same size and line height as h6; only the weight differs.
     */
    override val title: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 18.sp,
            lineHeight = 24.sp
        )
    /**
     * Line height is 17.sp scaled by the medium multiplier; body2 differs only in weight.
     */
    override val body1: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
            lineHeight = (17.sp * lineSpacingMediumMultiplier)
        )
    override val body2: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            lineHeight = (17.sp * lineSpacingMediumMultiplier)
        )
    /**
     * Scaled by the small multiplier, unlike the medium one that body1, body2 and label use.
     */
    override val body3: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 15.sp,
            lineHeight = (15.sp * lineSpacingSmallMultiplier)
        )
    /**
     * Line height comes from 22.sp, not the 17.sp font size, so the line box is taller than
     * body2's at the same font size.
     */
    override val button: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 17.sp,
            lineHeight = (22.sp * lineSpacingMediumMultiplier)
        )
    override val label: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = (14.sp * lineSpacingMediumMultiplier)
        )
    override val tabBar: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
            letterSpacing = letterSpacingZeroSp,

            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            lineHeight = (12.sp * lineSpacingSmallMultiplier)
        )
}
