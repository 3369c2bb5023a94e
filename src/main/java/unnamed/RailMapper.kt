package unnamed

/**
 * The dynamic data of products (live state, refresh rate, availability), as the detail page reads
 * it. Implemented by [DynamicProductRepository].
 */
interface RailMapper {
    /** The dynamic data of product [productId], or null when it can't be had. */
    suspend fun loadProduct(productId: String): ProductDynamicResponse?
}
