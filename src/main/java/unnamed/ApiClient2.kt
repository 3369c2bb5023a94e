package unnamed

/**
 * The DMC content calls of [ApiClient]. Every call answers a [ServiceResponse]: the body, or the
 * error that stopped it.
 */
interface ApiClient2 {
    /** The dynamic (live state, availability) data of product [productId]. */
    suspend fun fetchDynamicProduct(productId: String): ServiceResponse<*>

    /** Sends [request] through the DMC endpoint its type belongs to. */
    suspend fun executeRequest(request: PathProvider): Any?

    /** The answer kept for the dynamic request [referenceId], or an error when there is none. */
    suspend fun lookupDynamicRequest(referenceId: String): ServiceResponse<*>?

    /**
     * The product slug that web slug [slug] names, looked up in the content repository at
     * [lookupPath] in [lookupLocale] and [spaces]; an error response when nothing matches.
     */
    suspend fun fetchSlugLookup(slug: String, lookupLocale: String, lookupPath: String, spaces: String): ServiceResponse<*>?
}
