/*
 * Holds a border stroke, an inset and a shape as one value; DEFAULT is a zero-width transparent
 * stroke on a rectangle with no inset. The secondary constructor always sets the inset to 0.dp and
 * uses BorderShapes.defaultShape instead of the given shape when the mask has the 4 bit set.
 * equals, hashCode and toString are written by hand over the same three fields, so values that are
 * equal also hash alike.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BorderParams(
  val border: BorderStroke,
  
  val inset: Dp,
  
  val shape: Shape
) {
  // Bit 4 of the mask selects the default shape instead of the given one.
  constructor(border: BorderStroke, shape: Shape, mask: Int) : this(border, 0.dp, if ((mask and 4) != 0) BorderShapes.defaultShape else shape)

  companion object {
    @JvmField
    val DEFAULT: BorderParams = BorderParams(BorderStroke(0.dp, Color.Transparent), 0.dp, RectangleShape)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The classes must match exactly, so an instance of any subclass is never equal to a
    // BorderParams.
    if (other == null || BorderParams::class.java != other.javaClass) return false
    val params = other as BorderParams
    if (border != params.border) return false
    if (inset != params.inset) return false
    return shape == params.shape
  }

  override fun hashCode(): Int {
    val i = border.hashCode() * 31
    // The inset's float value is folded into the running hash with multiplier 31, and the shape's
    // hash is added last.
    val combined = IntHashUtils.combine(inset.value, i, 31)
    return shape.hashCode() + combined
  }

  override fun toString(): String = "Border(border=$border, inset=$inset, shape=$shape)"
}
