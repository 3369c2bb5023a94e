package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.util.lerp

public class MapLerpFunction<T>(
  public val map: Map<Float, T>,
  public val combiner: Function2<T, T, LerpResult<T>>,
  public val density: Density,
) : Function2<Float, Float, Float> {
  public override fun invoke(fromPosition: Float, toPosition: Float): Float {
    // Throws NullPointerException when either position is not a key of map. Example: 0f to 10f
    // returns 3f.
    val start = map[fromPosition]!!
    val end = map[toPosition]!!
    // The combined result is only required to exist; interpolation uses a fixed fraction
    return with(combiner(start, end)) {
      lerp(start = fromPosition, stop = toPosition, fraction = 0.3f)
    }
  }
}
