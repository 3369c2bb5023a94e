/*
 * Adapts a lambda with a Context receiver to ImageLoaderFactory, running it on the context passed
 * to newImageLoader.
 */
package unnamed

import android.content.Context
import coil3.ImageLoader
import kotlin.jvm.internal.FunctionAdapter

class ImageLoaderFactoryAdapter(private val function: Context.() -> ImageLoader) : ImageLoaderFactory, FunctionAdapter {
    override fun newImageLoader(context: Context): ImageLoader = context.function()

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Two adapters are equal when they wrap equal functions, and the hash code follows the same
     * function, so the wrappers work as map keys.
     */
    override fun equals(other: Any?): Boolean =
        other is ImageLoaderFactory && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
