// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which no registry serves here.
// Only the members the app calls, built on Compose foundation and material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A border around a TV surface, in [shape] (null: the surface's own shape).
 */
@Immutable
class Border(
    val border: BorderStroke,
    val shape: Shape? = null
) {
    companion object {
        /** No border. */
        val None = Border(border = BorderStroke(0.dp, Color.Transparent))
    }
}
