/*
 * Bundles four groups of theme colors into one value, where the default neutral and background
 * groups set every slot to transparent.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class Colors2(
    val base: BaseColors = BaseColors(),
    val neutral: NeutralColors = NeutralColors(
        Color.Transparent, Color.Transparent, Color.Transparent,
        Color.Transparent, Color.Transparent, Color.Transparent,
        Color.Transparent, Color.Transparent, Color.Transparent,
        Color.Transparent, Color.Transparent, Color.Transparent
    ),
    val background: BackgroundColors = BackgroundColors(
        Color.Transparent, Color.Transparent, Color.Transparent,
        Color.Transparent, Color.Transparent
    ),
    val custom: ksg = ksg()
) {
    /**
     * Replaces the generated toString, so the printed label reads Colors instead of Colors2.
     */
    override fun toString(): String =
        "Colors(base=$base, neutral=$neutral, background=$background, custom=$custom)"
}
