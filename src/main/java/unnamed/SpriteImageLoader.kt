package unnamed

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap

/** Loads the sprite sheet at [url] as a bitmap, or null when it cannot be loaded. */
suspend fun ImageLoader.loadBitmap(context: Context, url: String): ImageBitmap? {
    val request = ImageRequest.Builder(context).data(url).build()
    val image = (execute(request) as? SuccessResult)?.image ?: return null
    return image.toBitmap().asImageBitmap()
}
