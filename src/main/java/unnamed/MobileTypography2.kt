/*
 * Supplies the mobile set of Typography2 text styles. It has six bold headings that shrink from 45
 * sp to 18 sp, followed by title, body, button, label and tab bar styles in Medium, Bold or Normal
 * weight. Every style shares fontFamily and letterSpacingZeroSp. The headings and title use fixed
 * line heights, while the other styles multiply a size by a line-spacing multiplier. Equality,
 * hash and toString depend only on fonts.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class MobileTypography2 : Typography2 {
    /**
     * This is a getter rather than a stored value, so each instance reads AppFonts on every
     * access.
     */
    override val fonts get() = AppFonts
    override val h1 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 45.sp, lineHeight = 45.sp, letterSpacing = letterSpacingZeroSp)
    override val h2 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 37.sp, lineHeight = 39.sp, letterSpacing = letterSpacingZeroSp)
    override val h3 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 31.sp, lineHeight = 34.sp, letterSpacing = letterSpacingZeroSp)
    override val h4 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 26.sp, lineHeight = 30.sp, letterSpacing = letterSpacingZeroSp)
    override val h5 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 22.sp, lineHeight = 29.sp, letterSpacing = letterSpacingZeroSp)
    override val h6 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 18.sp, lineHeight = 24.sp, letterSpacing = letterSpacingZeroSp)
    /**
     * Has the same size and line height as h6 and differs only in its Medium weight.
     */
    override val title = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 18.sp, lineHeight = 24.sp, letterSpacing = letterSpacingZeroSp)
    /**
     * Matches body2 in size and line height, differing only in its Bold weight.
     */
    override val body1 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 17.sp, lineHeight = 17.sp * lineSpacingMediumMultiplier, letterSpacing = letterSpacingZeroSp)
    override val body2 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 17.sp, lineHeight = 17.sp * lineSpacingMediumMultiplier, letterSpacing = letterSpacingZeroSp)
    override val body3 = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 15.sp, lineHeight = 15.sp * lineSpacingSmallMultiplier, letterSpacing = letterSpacingZeroSp)
    /**
     * The line height comes from 22 sp times the medium multiplier, not from the 17 sp font size
     * as in the body styles.
     */
    override val button = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 17.sp, lineHeight = 22.sp * lineSpacingMediumMultiplier, letterSpacing = letterSpacingZeroSp)
    override val label = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 14.sp * lineSpacingMediumMultiplier, letterSpacing = letterSpacingZeroSp)
    override val tabBar = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 10.sp, lineHeight = 10.sp * lineSpacingSmallMultiplier, letterSpacing = letterSpacingZeroSp)

    /**
     * Compares only fonts, and every instance takes fonts from AppFonts, so equality and the
     * hashCode below agree across instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileTypography2) return false
        return fonts == other.fonts
    }

    override fun hashCode() = fonts.hashCode()

    override fun toString() = "MobileTypography(fonts=$fonts)"
}
