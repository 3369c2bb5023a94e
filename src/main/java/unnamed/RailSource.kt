package unnamed

/**
 * The rails of a product page (its seasons, schedules, related collections), cached per product
 * and territory ([RailCache]).
 */
interface RailSource {
    /**
     * The rails of product [productId]; [forceRefetch] loads them again instead of answering from
     * the cache, [skipCache] loads the reference collection [productId] directly.
     */
    suspend fun getRails(productId: String, forceRefetch: Boolean = false, skipCache: Boolean = false): List<Rail>
}
