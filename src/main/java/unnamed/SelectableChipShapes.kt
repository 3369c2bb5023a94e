/*
 * Groups ten Shape values, one for each combination of focused, pressed, selected and disabled
 * chip states, and gives them value semantics. equals and hashCode both use all ten fields in
 * declaration order, and toString lists them, so any field added or removed must be changed in all
 * three methods together.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

/**
 * Holds the shapes of a selectable chip in its different states.
 */
public class SelectableChipShapes(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val selectedShape: Shape,
    val disabledShape: Shape,
    val focusedSelectedShape: Shape,
    val focusedDisabledShape: Shape,
    val pressedSelectedShape: Shape,
    val selectedDisabledShape: Shape,
    val focusedSelectedDisabledShape: Shape,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals an instance of
        // this class, even when all ten shapes match.
        if (other == null || javaClass != other.javaClass) return false

        other as SelectableChipShapes

        // Each field is compared in declaration order with that Shape's own equals. The first
        // mismatch returns false and skips the remaining fields.
        if (shape != other.shape) return false
        if (focusedShape != other.focusedShape) return false
        if (pressedShape != other.pressedShape) return false
        if (selectedShape != other.selectedShape) return false
        if (disabledShape != other.disabledShape) return false
        if (focusedSelectedShape != other.focusedSelectedShape) return false
        if (focusedDisabledShape != other.focusedDisabledShape) return false
        if (pressedSelectedShape != other.pressedSelectedShape) return false
        if (selectedDisabledShape != other.selectedDisabledShape) return false
        if (focusedSelectedDisabledShape != other.focusedSelectedDisabledShape) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step computes 31 times the running value plus the next field's hash, and Int
        // overflow wraps silently. Because these are the same ten fields that equals compares,
        // equal instances always produce equal hashes.
        var result = shape.hashCode()
        result = 31 * result + focusedShape.hashCode()
        result = 31 * result + pressedShape.hashCode()
        result = 31 * result + selectedShape.hashCode()
        result = 31 * result + disabledShape.hashCode()
        result = 31 * result + focusedSelectedShape.hashCode()
        result = 31 * result + focusedDisabledShape.hashCode()
        result = 31 * result + pressedSelectedShape.hashCode()
        result = 31 * result + selectedDisabledShape.hashCode()
        result = 31 * result + focusedSelectedDisabledShape.hashCode()
        return result
    }

    override fun toString(): String {
        // All ten shapes are printed in declaration order, each labeled with its field name.
        return "SelectableChipShape(shape=$shape, focusedShape=$focusedShape, pressedShape=$pressedShape, " +
            "selectedShape=$selectedShape, disabledShape=$disabledShape, " +
            "focusedSelectedShape=$focusedSelectedShape, focusedDisabledShape=$focusedDisabledShape," +
            "pressedSelectedShape=$pressedSelectedShape, selectedDisabledShape=$selectedDisabledShape, " +
            "focusedSelectedDisabledShape=$focusedSelectedDisabledShape)"
    }
}
