/*
 * Configures a Coil request with RGB_565 bitmaps and hardware bitmaps disabled, sets the URL as
 * data, and returns the same builder for chaining.
 */
package rbak.dtv.foundation.android.extensions

import android.graphics.Bitmap
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.bitmapConfig

fun ImageRequest.Builder.setup(url: String): ImageRequest.Builder {
    bitmapConfig(Bitmap.Config.RGB_565)
    allowHardware(false)

    data(url)
    return this
}
