/*
 * Requests images by URL. The annotation exposes List<String> to Java without wildcards.
 */
package rbak.dtv.foundation.android.interfaces

interface ImageFetcherInterface {
    fun fetchImages(urls: @kotlin.jvm.JvmSuppressWildcards List<String>)
}
