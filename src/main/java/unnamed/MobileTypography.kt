/*
 * Provides one fixed set of Compose text styles for the Typography2 contract. Each heading, body
 * and control style is built once when an instance is created, and every overriding getter returns
 * that same TextStyle object. All styles take their font family and zero letter spacing from
 * AppTypography, so a change there changes every style here. Equality, hash code and text form
 * depend only on fonts.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class MobileTypography : Typography2 {
    /**
     * Headings h1 through h6 all use Black weight and shrink from 45 to 18 sp. Only h1 sets its
     * line height equal to its font size, so its lines carry no extra leading.
     */
    private val h1Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 45.sp,
        lineHeight = 45.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val h2Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 37.sp,
        lineHeight = 39.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val h3Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 31.sp,
        lineHeight = 34.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val h4Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 26.sp,
        lineHeight = 30.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val h5Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 22.sp,
        lineHeight = 29.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val h6Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Black,
        fontSize = 18.sp,
        lineHeight = 24.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    /**
     * Same size and line height as h6 (18 on 24 sp) but with Medium weight, so the two styles
     * differ only in stroke thickness.
     */
    private val titleStyle = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp,
        lineHeight = 24.sp,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    /**
     * Line height here is a base sp scaled by a multiplier from AppTypography. body1, body2,
     * button and label all use the medium multiplier, so editing it moves all four: a multiplier
     * of 1.2 would turn 17 sp into 20.4 sp. body1 and body2 differ only in weight.
     */
    private val body1Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 17.sp * AppTypography.lineSpacingMediumMultiplier,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val body2Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 17.sp * AppTypography.lineSpacingMediumMultiplier,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    /**
     * body3 and tabBar use the small multiplier instead, each scaling a base equal to its own font
     * size.
     */
    private val body3Style = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 15.sp * AppTypography.lineSpacingSmallMultiplier,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val buttonStyle = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 22.sp * AppTypography.lineSpacingMediumMultiplier,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val labelStyle = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 14.sp * AppTypography.lineSpacingMediumMultiplier,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    private val tabBarStyle = TextStyle(
        fontFamily = AppTypography.fontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 10.sp,
        lineHeight = 10.sp * AppTypography.lineSpacingSmallMultiplier,
        letterSpacing = AppTypography.letterSpacingZeroSp
    )

    /**
     * fonts always refers to the AppTypography object itself, and equals, hashCode and toString
     * read it.
     */
    override val fonts = AppTypography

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
     * Since fonts is the same object in every instance, any two MobileTypography values compare
     * equal, even though each holds its own style objects.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is MobileTypography && this.fonts == other.fonts)

    override fun hashCode(): Int = this.fonts.hashCode()

    override fun toString(): String =
        "MobileTypography(fonts=$fonts)"
}
