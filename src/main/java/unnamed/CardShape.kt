/*
 * Groups a card's shapes for its default, focused and pressed states.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

data class CardShape(val shape:Shape,val focusedShape:Shape,val pressedShape:Shape)
