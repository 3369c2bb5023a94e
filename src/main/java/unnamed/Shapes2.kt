/*
 * Groups five corner-based shapes by size step. toString prints the label Shapes rather than
 * Shapes2, so logged values show Shapes(...).
 */
package unnamed

import androidx.compose.foundation.shape.CornerBasedShape

data class Shapes2(
    val extraSmall: CornerBasedShape,
    val small: CornerBasedShape,
    val medium: CornerBasedShape,
    val large: CornerBasedShape,
    val extraLarge: CornerBasedShape,
) {
    override fun toString(): String =
        "Shapes(extraSmall=$extraSmall, small=$small, medium=$medium, large=$large, extraLarge=$extraLarge)"
}
