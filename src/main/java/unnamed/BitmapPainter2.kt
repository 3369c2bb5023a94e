/*
 * Wraps a Bitmap as an ImageSource. Width, height and byte size are read from the bitmap on each
 * access, shareable is always true, and draw paints the bitmap at the canvas origin with no Paint.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas

class BitmapPainter2(@JvmField val bitmap: Bitmap) : ImageSource {

    override val width: Int
        get() = bitmap.width

    override val height: Int
        get() = bitmap.height

    override val size: Long
        get() = UiUtils.allocationByteCount(bitmap)

    override val shareable: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter2) return false
        if (bitmap != other.bitmap) return false
        return true
    }

    /**
     * Mixes in the constant shareable flag, so two instances that are equal by bitmap still hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapImage(bitmap=$bitmap, shareable=true)"
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

}
