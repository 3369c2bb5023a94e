/*
 * Placement block that puts the captured Placeable at offset (0, 0) of its parent; because it uses
 * placeRelative, the position is mirrored in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlaceableLambda(@JvmField val placeable: Placeable) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
