package unnamed

/**
 * Products by id, kept once loaded.
 */
interface ProductRepository2 {
    /** Product [productId]; [forceRefresh] loads it again. Null when it cannot be had. */
    suspend fun loadCachedProduct(productId: String, forceRefresh: Boolean): ProductModel?
}
