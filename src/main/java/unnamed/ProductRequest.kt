/*
 * Pairs a product id with a territory, and instances compare equal by both values.
 */
package unnamed

data class ProductRequest(
    val productId: String,
    val territory: Territory
)
