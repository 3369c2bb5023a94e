/*
 * Supplies the app's FontSet: fixed letter and line spacing defaults, and one font family mapping
 * five weights to bundled font resources.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.rendaro.rallytv.R

object AppTypography: FontSet {
    // Letter Space Defaults
    override val letterSpacingSmall = 0
    override val letterSpacingZero = 0

    // Line Space Defaults
    override val lineSpacingSmallMultiplier = 1.4
    override val lineSpacingMediumMultiplier =  1.25

    /**
     * Compose picks a face by weight, so Thin and Black resolve to the Saira files and Normal,
     * Medium and Bold to the Bull files.
     */
    override val fontFamily: FontFamily = FontFamily(
            Font(R.font.saira_medium, weight = FontWeight.Thin),
            Font(R.font.saira_bold, weight = FontWeight.Black),
            Font(R.font.bull_regular, weight = FontWeight.Normal),
            Font(R.font.bull_medium, weight = FontWeight.Medium),
            Font(R.font.bull_bold, weight = FontWeight.Bold)
        )
}
