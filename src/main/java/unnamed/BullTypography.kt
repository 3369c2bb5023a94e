/*
 * Provides a FontSet whose one font family maps three bundled font resources to Normal, Medium and
 * Bold weights, with fixed line-spacing multipliers and zero letter spacing.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import rbak.theme.android.R

object AppFonts : FontSet {
    override val fontFamily: FontFamily = FontFamily(
        Font(
            resId = R.font.bull_regular, weight = FontWeight.Normal,
        ),
        Font(
            resId = R.font.bull_medium, weight = FontWeight.Medium,
        ),
        Font(
            resId = R.font.bull_bold, weight = FontWeight.Bold,
        )
    )
    /**
     * Small text gets the looser multiplier: 1.4 against 1.25 for medium.
     */
    override val lineSpacingSmallMultiplier: Double = 1.4
    override val lineSpacingMediumMultiplier: Double = 1.25
    override val letterSpacingZero: Int = 0
    override val letterSpacingSmall: Int = 0
}
