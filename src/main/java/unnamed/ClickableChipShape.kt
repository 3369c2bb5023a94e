/*
 * Bundles the five shapes a clickable chip uses for the default, focused, pressed, disabled and
 * focused-disabled states. Equality and hashing cover all five shapes.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

class ClickableChipShape(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val disabledShape: Shape,
    val focusedDisabledShape: Shape,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance, even when all its shapes are equal.
        if (other == null || javaClass != other.javaClass) return false

        other as ClickableChipShape

        if (shape != other.shape) return false
        if (focusedShape != other.focusedShape) return false
        if (pressedShape != other.pressedShape) return false
        if (disabledShape != other.disabledShape) return false
        if (focusedDisabledShape != other.focusedDisabledShape) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the five hashes in declaration order with multiplier 31, over the same fields as
        // equals.
        var result = shape.hashCode()
        result = 31 * result + focusedShape.hashCode()
        result = 31 * result + pressedShape.hashCode()
        result = 31 * result + disabledShape.hashCode()
        result = 31 * result + focusedDisabledShape.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClickableChipShape(shape=$shape, focusedShape=$focusedShape, pressedShape=$pressedShape, " +
            "disabledShape=$disabledShape, focusedDisabledShape=$focusedDisabledShape)"
    }
}
