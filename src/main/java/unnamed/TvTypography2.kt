/*
 * Defines a TV typography set of thirteen text styles, all built once per instance from
 * AppFonts.fontFamily and returned unchanged by matching getters. Headings h1 to h6 are bold, and
 * most styles derive line height from their size through the medium multiplier. body1 and body2
 * use the small multiplier, and h2 and h5 use fixed heights. Equality, hash code and text form
 * depend only on fonts, which always returns AppFonts, so any two instances compare equal.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class TvTypography2 : Typography2 {
    /**
     * Line height is 76 sp times lineSpacingMediumMultiplier; multiplying an sp value by a number
     * keeps the sp unit.
     */
    private val h1Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 76.sp,
        lineHeight = 76.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    /**
     * Unlike most styles, h2 has a fixed line height rather than a multiple of its size: 75 sp
     * over a 58 sp font is about 1.29 times the size.
     */
    private val h2Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 58.sp,
        lineHeight = 75.sp,
        letterSpacing = letterSpacingZeroSp
    )

    private val h3Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 48.sp,
        lineHeight = 48.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    private val h4Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 38.sp,
        lineHeight = 38.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    /**
     * h5 also uses a fixed line height: 46 sp over 34 sp is about 1.35 times the size.
     */
    private val h5Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 34.sp,
        lineHeight = 46.sp,
        letterSpacing = letterSpacingZeroSp
    )

    private val h6Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 29.sp,
        lineHeight = 29.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    private val titleStyle: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 32.sp,
        lineHeight = 32.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    /**
     * body1 and body2 share size and line height and differ only in weight, bold against normal;
     * they are the only styles using the small line-spacing multiplier.
     */
    private val body1Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 27.sp,
        lineHeight = 27.sp * lineSpacingSmallMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    private val body2Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 27.sp,
        lineHeight = 27.sp * lineSpacingSmallMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    /**
     * body3 is smaller than the other body styles at 25 sp and, unlike them, uses the medium
     * multiplier.
     */
    private val body3Style: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 25.sp,
        lineHeight = 25.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    /**
     * The only style whose letter spacing is not letterSpacingZeroSp.
     */
    private val buttonStyle: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 27.sp,
        lineHeight = 27.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingSmallSp
    )

    /**
     * label and tabBar, at 22 and 20 sp, are the smallest sizes in the set.
     */
    private val labelStyle: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 22.sp,
        lineHeight = 22.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    private val tabBarStyle: TextStyle = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        lineHeight = 20.sp * lineSpacingMediumMultiplier,
        letterSpacing = letterSpacingZeroSp
    )

    /**
     * Always the same AppFonts object, which is the only value that equality, hashing and toString
     * look at.
     */
    override val fonts: FontSet
        get() = AppFonts
    /**
     * Each style getter returns the field built at construction, so repeated reads give the same
     * TextStyle instance.
     */
    override val h1: TextStyle
        get() = h1Style
    override val h2: TextStyle
        get() = h2Style
    override val h3: TextStyle
        get() = h3Style
    override val h4: TextStyle
        get() = h4Style
    override val h5: TextStyle
        get() = h5Style
    override val h6: TextStyle
        get() = h6Style
    override val title: TextStyle
        get() = titleStyle
    override val body1: TextStyle
        get() = body1Style
    override val body2: TextStyle
        get() = body2Style
    override val body3: TextStyle
        get() = body3Style
    override val button: TextStyle
        get() = buttonStyle
    override val label: TextStyle
        get() = labelStyle
    override val tabBar: TextStyle
        get() = tabBarStyle

    /**
     * Because fonts never differs between instances, any other TvTypography2 is equal to this one,
     * while null and other types are not.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is TvTypography2 -> false
        fonts != other.fonts -> false
        else -> true
    }

    /**
     * Consistent with equals: every instance hashes to the hash of AppFonts.
     */
    override fun hashCode(): Int {
        return fonts.hashCode()
    }

    /**
     * Output has the form TvTypography(fonts=<text of AppFonts>).
     */
    override fun toString(): String {
        return StringBuilder("TvTypography")
            .append("(fonts=")
            .append(fonts)
            .append(')')
            .toString()
    }
}
