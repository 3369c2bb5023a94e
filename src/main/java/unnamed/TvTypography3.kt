/*
 * Defines the TV set of text styles for Typography2. Every style shares one fontFamily, and most
 * line heights are the font size times a small or medium spacing multiplier. Equality treats all
 * TvTypography instances as one value, and the hash follows AppTypography.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class TvTypography : Typography2 {
    /**
     * A getter, so AppTypography is read on each access instead of being stored in the instance.
     */
    override val fonts: FontSet
        get() = AppTypography
    /**
     * Line height scales with size: 76sp times the medium multiplier.
     */
    override val h1 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 76.sp,
        lineHeight = 76.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    /**
     * Uses a fixed 75sp line height, 17sp above its 58sp size, where most headings use a
     * multiplier.
     */
    override val h2 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 58.sp,
        lineHeight = 75.sp,
        letterSpacing = letterSpacingZeroSp,
    )
    override val h3 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 48.sp,
        lineHeight = 48.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    override val h4 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 38.sp,
        lineHeight = 38.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    /**
     * Also uses a fixed line height, 46sp for a 34sp font, or 12sp of extra leading.
     */
    override val h5 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 34.sp,
        lineHeight = 46.sp,
        letterSpacing = letterSpacingZeroSp,
    )
    override val h6 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 29.sp,
        lineHeight = 29.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    override val title = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 32.sp,
        lineHeight = 32.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    /**
     * body1 and body2 share the 27sp size and the small multiplier and differ only in weight, Bold
     * against Normal.
     */
    override val body1 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 27.sp,
        lineHeight = 27.sp.times(lineSpacingSmallMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    override val body2 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 27.sp,
        lineHeight = 27.sp.times(lineSpacingSmallMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    override val body3 = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 25.sp,
        lineHeight = 25.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    /**
     * The one style that uses letterSpacingSmallSp; all the others use zero spacing.
     */
    override val button = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 27.sp,
        lineHeight = 27.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingSmallSp,
    )
    override val label = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 22.sp,
        lineHeight = 22.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )
    override val tabBar = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        lineHeight = 20.sp.times(lineSpacingMediumMultiplier),
        letterSpacing = letterSpacingZeroSp,
    )

    /**
     * Any two TvTypography instances are equal, because every instance builds the same fixed
     * styles.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TvTypography
    }

    /**
     * Hashing AppTypography gives every instance the same code, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int = AppTypography.hashCode()

    override fun toString(): String = "TvTypography(fonts=$AppTypography)"
}
