package rbak.dtv.foundation.android.interfaces

import unnamed.ProductModel

interface SlugLookupInterface {
    fun shouldLookupSlug(productId: String, locale: String?): Boolean
    /**
     * Results arrive through the callbacks, not a return value. The second argument of onError may
     * be null.
     */
    suspend fun lookupSlug(
        slug: String,
        locale: String,
        onSuccess: (ProductModel) -> Unit,
        onError: (String, String?) -> Unit
    )
}
