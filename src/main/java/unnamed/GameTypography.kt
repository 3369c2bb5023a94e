/*
 * Holds fifteen constructor-set text styles, each defaulting to a font size and a line height, and
 * for some a weight, with any of them replaceable by a caller. Six getters then expose chosen
 * styles under Material slot names, so the Material side and the game's own names share one set of
 * values.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The game's text styles. ThemeProvider hands them to Material as its typography; the Material
 * names below read the same styles in that mapping.
 */
class GameTypography(
    val xl4Regular: TextStyle = TextStyle(fontSize = 36.sp, lineHeight = 42.sp),
    val xl3Regular: TextStyle = TextStyle(fontSize = 30.sp, lineHeight = 36.sp),
    val xl2Regular: TextStyle = TextStyle(fontSize = 26.sp, lineHeight = 32.sp),
    val xlBold: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    val xlRegular: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 28.sp),
    val xlMedium: TextStyle = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Medium),
    val xlBoldAlt: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold),
    val largeLabel: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Medium),
    val largeRegular: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp),
    val largeBold: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold),
    val m2Regular: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val m2Light: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Light),
    val m2Medium: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    val m2Bold: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold),
    val m1Regular: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
) {
    /**
     * A getter rather than a stored copy, so a custom xlRegular passed to the constructor also
     * becomes headlineMedium.
     */
    val headlineMedium: TextStyle get() = xlRegular
    /**
     * By default 20 sp Bold on a 26 sp line, not the 22 sp xlBold.
     */
    val titleLarge: TextStyle get() = xlBoldAlt
    val titleMedium: TextStyle get() = largeLabel
    val bodyMedium: TextStyle get() = m2Regular
    /**
     * By default 14 sp Light on a 20 sp line.
     */
    val bodySmall: TextStyle get() = m2Light
    /**
     * By default 12 sp on a 16 sp line, the smallest style here.
     */
    val labelSmall: TextStyle get() = m1Regular
}
