/*
 * Pairs a billing result with its optional, mutable list of product details.
 */
package unnamed

data class ProductDetailsResult internal constructor(
    val billingResult: BillingResult,
    val productDetailsList: MutableList<ProductDetails>?
)
