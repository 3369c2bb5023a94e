package unnamed

import coil3.network.okhttp.OkHttpNetworkFetcherFactory

/**
 * What every image loader of the app is given besides its caches: images are fetched over HTTP
 * with OkHttp.
 */
object ImageLoaderInit {
    fun configure(builder: coil3.ImageLoader.Builder) {
        builder.components { add(OkHttpNetworkFetcherFactory()) }
    }
}
