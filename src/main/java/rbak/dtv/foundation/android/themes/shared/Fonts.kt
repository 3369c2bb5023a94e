/*
 * Shared typography settings: one font family of three bundled weights, zero letter spacing at
 * both sizes, and two line-spacing multipliers.
 */
package rbak.dtv.foundation.android.themes.shared

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import rbak.dtv.foundation.android.R

import unnamed.FontSet

internal object Fonts : FontSet {
    override val letterSpacingSmall: Int = 0

    override val letterSpacingZero: Int = 0

    /**
     * Only Normal, Medium and Bold are bundled, so Compose resolves any other requested weight to
     * the nearest of these.
     */
    override val fontFamily: FontFamily = FontFamily(
        Font(R.font.bull_regular, weight = FontWeight.Normal),
        Font(R.font.bull_medium, weight = FontWeight.Medium),
        Font(R.font.bull_bold, weight = FontWeight.Bold),
    )

    override val lineSpacingSmallMultiplier: Double = 1.4

    override val lineSpacingMediumMultiplier: Double = 1.25
}
