/*
 * Adapts an Android Drawable to ImageSource by reporting its dimensions, an estimated byte size
 * and a draw call that goes straight to the drawable.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable

class DrawableImage(
    val drawable: Drawable
) : ImageSource {

    override val size: Long
        get() {
            // The 4L widens the product to Long, so 50000 × 4 × 50000 = 10,000,000,000 does not
            // overflow Int.
            val size = (
                DrawableUtils.width(drawable) * 4L * DrawableUtils.height(drawable)  // 4 bytes per pixel
            )
            // A negative product is reported as 0; for example, width -1 and height 50 gives -200,
            // which becomes 0.
            return if (size < 0L) 0L else size
        }

    override val width: Int
        get() = DrawableUtils.width(drawable)

    override val height: Int
        get() = DrawableUtils.height(drawable)

    override val isShareable: Boolean
        get() = false

    override fun draw(canvas: Canvas) = drawable.draw(canvas)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because isShareable is always false, equality in practice comes down to the drawables
        // being equal.
        if (other !is DrawableImage) return false
        return drawable == other.drawable &&
            isShareable == other.isShareable
    }

    override fun hashCode(): Int {
        // The hash uses the same fields as equals, so equal images hash alike.
        var result = drawable.hashCode()
        result = 31 * result + isShareable.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawableImage(drawable=$drawable, shareable=$isShareable)"
    }
}
