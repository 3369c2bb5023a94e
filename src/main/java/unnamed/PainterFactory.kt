/*
 * Picks a Compose Painter for an image source: a bitmap source is wrapped directly with the given
 * filter quality, a drawable source is converted and wrapped, and any other source goes to
 * ImagePainter.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

object PainterFactory {
    fun createPainter(
        model: ImageSource,
        context: Context,
        filterQuality: FilterQuality
    ): androidx.compose.ui.graphics.painter.Painter {
        return when (model) {
            is BitmapPainter2 -> BitmapPainter(
                image = model.bitmap.asImageBitmap(),
                filterQuality = filterQuality
            )

            is DrawableImage -> {
                // mutate() keeps the filter setting from reaching other drawables that share this
                // one's state; filtering is off only for FilterQuality.None.
                val drawable =
                    FileUtils.toDrawable(model, context.resources).mutate()
                        .apply { isFilterBitmap = filterQuality != FilterQuality.None }
                DrawablePainter(drawable)
            }

            else -> ImagePainter(model)
        }
    }
}
