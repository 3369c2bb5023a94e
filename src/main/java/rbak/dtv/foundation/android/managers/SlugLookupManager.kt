/*
 * Resolves a slug and locale into a product id through a remote lookup and reports the outcome
 * through callbacks. lookupSlug reorders the locale, reads the base URL and spaces from the cached
 * configuration, and calls the API client. On success it cuts the returned id at its first colon
 * and passes the result to onSuccess. shouldLookupSlug is a separate check that tells whether a
 * lookup is needed at all.
 */
package rbak.dtv.foundation.android.managers

import javax.inject.Inject
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import unnamed.ApiClient2
import unnamed.ErrorResponse
import timber.log.Timber
import unnamed.ResponseSuccess
import unnamed.ServiceResponse

class SlugLookupManager @Inject constructor(
    private val apiClient: ApiClient2,
    private val cacheManager: CacheInterface
) : SlugLookupInterface {

    // Turns "xx-yy" into "yy-XX"; any other shape is returned unchanged.
    private fun getCrepoLocale(crepoLocale: String): String {
        val crepoLocaleParts = crepoLocale.split("-")
        if (crepoLocaleParts.size == 2) {
            val countryCode = crepoLocaleParts[1]
            val languageCode = crepoLocaleParts[0].uppercase()
            return "$countryCode-$languageCode"
        }
        return crepoLocale
    }

    // Keeps only the part before the first ':'.
    private fun getRemoveCrepoLocale(removeCrepoLocale: String): String {
        val index = removeCrepoLocale.indexOf(":")
        if (index == -1) {
            return removeCrepoLocale
        }
        return removeCrepoLocale.substring(0, index)
    }

    override suspend fun lookupSlug(
        slug: String,
        locale: String,
        onSuccess: (productId: String) -> Unit,
        onError: suspend (ServiceResponse<*>?) -> Unit
    ) {
        val crepoLocale = getCrepoLocale(locale)
        Timber.d("Slug lookup for: $slug, locale: $crepoLocale")
        val config = cacheManager.configuration()?.crepo
        Timber.d("Crepo config: $config")
        val baseUrl = config?.baseUrl
        val spaces = config?.spaces

        // If either config value is missing, no request is made and onError receives null instead
        // of a response, so the error callback must accept a null argument.
        if (baseUrl == null || spaces == null) {
            Timber.e("Error while loading detail with slug lookup, baseUrl is $baseUrl, spaces is $spaces")
            onError(null)
            return
        }

        when (val response = apiClient.fetchSlugLookup(slug, crepoLocale, baseUrl, spaces)) {
            is ErrorResponse<*> -> {
                Timber.e(
                    response.error,
                    "Error while loading detail with slug lookup ${response.error}"
                )
                onError(response)
            }

            is ResponseSuccess<*> -> {
                // The cast requires the success value to be a String; any other type throws
                // ClassCastException here.
                val productId = response.value as String
                // For example, "abc:xy" becomes "abc", and an id with no colon is passed on
                // unchanged.
                val removedCrepoLocale = getRemoveCrepoLocale(productId)
                Timber.d("Slug response for $slug: $productId. Product id: $removedCrepoLocale")
                onSuccess.invoke(removedCrepoLocale)
            }

            // A null response calls neither callback, so the caller gets no notification.
            null -> Unit
        }
    }

    override fun shouldLookupSlug(productId: String, locale: String?): Boolean {
        // For example, ("rrn:x", "en-us") gives false, ("my-slug", "en-us") gives true, and any id
        // with a null locale gives false.
        return locale != null && productIdPrefix.none { productId.startsWith(it) }
    }
}

private val productIdPrefix = listOf("rrn:", "page:")
