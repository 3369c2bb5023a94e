package unnamed

import kotlinx.serialization.Serializable

/**
 * The header of a page (the `HeaderModel` of a header rail): the [product] it presents and the
 * collection it was opened from, if any.
 */
@Serializable
data class HeaderCardData(
    val product: ProductModel,
    val collectionId: String? = null,
)
