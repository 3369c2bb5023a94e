/*
 * Groups the default settings for a request pipeline: the file system, the coroutine contexts for
 * intercepting, fetching and decoding, three cache policies, the placeholder, error and fallback
 * factories, size resolution, scaling and extras. Being a data class, a variant can be made with
 * copy from DEFAULT.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Dispatchers

data class Defaults(
    val fileSystem: FileSystem,
    val interceptorCoroutineContext: CoroutineContext,
    val fetcherCoroutineContext: CoroutineContext,
    val decoderCoroutineContext: CoroutineContext,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val placeholderFactory: Function1<Any?, Any?>,
    val errorFactory: Function1<Any?, Any?>,
    val fallbackFactory: Function1<Any?, Any?>,
    val sizeResolver: ValueProvider,
    val scale: PrecisionMode,
    val precision: ResizeMode,
    val extras: Extras,
) {
    companion object {
        /**
         * Fetching and decoding run on Dispatchers.IO. The empty interceptor context adds nothing,
         * so interceptors keep the caller's context. All three cache policies start enabled, and
         * all three factories share one instance.
         */
        val DEFAULT: Defaults = Defaults(
            fileSystem = FileSystem.SYSTEM,
            interceptorCoroutineContext = EmptyCoroutineContext,
            fetcherCoroutineContext = Dispatchers.IO,
            decoderCoroutineContext = Dispatchers.IO,
            memoryCachePolicy = CachePolicy.ENABLED,
            diskCachePolicy = CachePolicy.ENABLED,
            networkCachePolicy = CachePolicy.ENABLED,
            placeholderFactory = DefaultFactory.INSTANCE,
            errorFactory = DefaultFactory.INSTANCE,
            fallbackFactory = DefaultFactory.INSTANCE,
            sizeResolver = ValueProvider.DEFAULT,
            scale = PrecisionMode.FIT,
            precision = ResizeMode.EXACT,
            extras = Extras.DEFAULT,
        )
    }
}
