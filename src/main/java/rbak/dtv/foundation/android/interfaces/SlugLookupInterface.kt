/*
 * Slug contract: shouldLookupSlug decides whether to resolve, and lookupSlug reports a product id,
 * or a nullable ServiceResponse through a suspend error callback.
 */
package rbak.dtv.foundation.android.interfaces

import unnamed.ServiceResponse

interface SlugLookupInterface {
    fun shouldLookupSlug(productId: String, locale: String?): Boolean
    suspend fun lookupSlug(
        slug: String,
        locale: String,
        onSuccess: (productId: String) -> Unit,
        onError: suspend (ServiceResponse<*>?) -> Unit
    )
}
