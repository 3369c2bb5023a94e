package unnamed

import androidx.compose.ui.graphics.Color

/** Small value helpers: a color with another alpha, and values kept within a range. */
object ColorAlpha {
    fun withAlpha(color: Color, alpha: Float): Color = color withAlpha alpha

    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    fun coerceIn(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}
