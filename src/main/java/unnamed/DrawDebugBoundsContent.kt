/*
 * Captures a Measurer's drawDebugBounds arguments so Compose can rerun that call later as a
 * restart lambda.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.constraintlayout.compose.Measurer

class DrawDebugBoundsContent(private val measurer: Measurer, private val scope: BoxScope, private val strokeWidth: Float, private val changed: Int) : (Composer, Int) -> Unit {
    // Recomposition callback: draws the debug bounds again with the captured arguments.
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The low bit set here is the Compose force flag, and the incoming changedFlags are not
        // used.
        measurer.drawDebugBounds(scope, strokeWidth, composer, updateChangedFlags(changed or 1))
    }
}
