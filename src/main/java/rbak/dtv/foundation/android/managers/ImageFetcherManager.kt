/*
 * Starts image loads for a list of URLs. Each URL becomes a Coil ImageRequest that is enqueued on
 * the injected ImageLoader; results and disposables are not kept.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context

import coil3.ImageLoader
import coil3.request.ImageRequest

import javax.inject.Inject

import rbak.dtv.foundation.android.extensions.setup
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface

public class ImageFetcherManager @Inject constructor(
    private val context: Context,
    private val imageLoader: ImageLoader,
) : ImageFetcherInterface {

    private fun fetchImage(url: String) {
        val requestBuilder = ImageRequest.Builder(context).setup(url).build()
        // enqueue returns immediately, and the load runs asynchronously on the loader.
        imageLoader.enqueue(requestBuilder)
    }

    override fun fetchImages(urls: List<String>) {
        // Each URL is enqueued separately, so an empty list does nothing.
        urls.forEach {
            fetchImage(it)
        }
    }
}
