/*
 * A placement callback with two modes, chosen by which constructor built it and recorded in kind.
 * Mode 0 stores row placement arguments and passes them, with the scope, to RowMeasurePolicy.b.
 * Mode 1 lays out two placeables and an icon within a row of height maxHeight.
 */
package unnamed

import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.layout.Placeable

class PlacementAction2 : (Placeable.PlacementScope) -> Any?{

    /**
     * Set only by the constructors: 0 for the row policy form, 1 for the three-placeable form.
     */
    val kind: Byte
    /**
     * The slots first, second, third and the two sizes hold different arguments in each mode;
     * invoke casts them back according to kind.
     */
    val first: Any?
    val firstSize: Int
    val second: Any?
    val secondSize: Int
    val third: Any?
    constructor(
        placeables: Array<Placeable>,
        arrangement2: RowMeasurePolicy,
        constraintsPartial: Int,
        arrangement4: Int,
        positions: IntArray,
    ) {
        kind = 0
        first = placeables
        second = arrangement2
        firstSize = constraintsPartial
        secondSize = arrangement4
        third = positions
    }

    constructor(
        firstText: Placeable,
        maxHeight: Int,
        secondText: Placeable,
        right: Int,
        textSettingsIcon: Placeable,
    ) {
        kind = 1
        first = firstText
        firstSize = maxHeight
        second = secondText
        secondSize = right
        third = textSettingsIcon
    }
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Placeable.PlacementScope) : Any? { when(kind.toInt()) {
        0 -> {
            return RowMeasurePolicy.b(first as Array<Placeable>, second as RowMeasurePolicy, firstSize, secondSize, third as IntArray, scope)
        }
        else -> {
            val firstText = first as Placeable
            val secondText = second as Placeable
            val textSettingsIcon = third as Placeable
            val maxHeight = firstSize
            // The first placeable sits at x 0, centred vertically; with maxHeight 48 and height 20
            // its y is 14.
            with(scope) { firstText.placeRelative(0, (maxHeight - firstText.height) / 2) }
            with(scope) { secondText.placeRelative(HashCombinerBorder.horizontalOffset(secondSize, 2, secondText), HashCombinerBorder.verticalOffset(maxHeight, 2, secondText)) }
            val right = secondSize
            // The icon is right-aligned to right; with right 300 and width 24 it is placed at x
            // 276.
            with(scope) { textSettingsIcon.placeRelative(right - textSettingsIcon.width, HashCombinerBorder.verticalOffset(maxHeight, 2, textSettingsIcon)) }
            // Unit is returned because the function type declares Any? as its result.
            return Unit
        }
    } }
}
