package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The font family of a theme and the spacing values its text styles are built with. */
interface FontSet {
    val fontFamily: FontFamily
    val letterSpacingSmall: Int
    val letterSpacingZero: Int
    val lineSpacingSmallMultiplier: Double
    val lineSpacingMediumMultiplier: Double

    // The letter spacings in sp.
    val letterSpacingSmallSp: TextUnit
        get() = letterSpacingSmall.sp

    val letterSpacingZeroSp: TextUnit
        get() = letterSpacingZero.sp
}
