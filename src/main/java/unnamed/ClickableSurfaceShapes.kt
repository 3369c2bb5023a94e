/*
 * Holds the five shapes a clickable surface uses for its plain, focused, pressed, disabled and
 * focused-disabled states, with data-class value equality and copying.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

data class ClickableSurfaceShapes(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val disabledShape: Shape,
    val focusedDisabledShape: Shape
) {
    override fun toString(): String {
        return "ClickableSurfaceShape(shape=" + shape + ", focusedShape=" + focusedShape + ", pressedShape=" +
            pressedShape + ", disabledShape=" + disabledShape + ", focusedDisabledShape=" + focusedDisabledShape + ")"
    }
}
