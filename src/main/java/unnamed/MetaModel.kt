package unnamed

import kotlinx.serialization.Serializable

/**
 * Paging of a collection: the offset of the next page (null on the last one) and the total.
 */
@Serializable
data class MetaModel(
    val next: Int? = null,
    val total: Int? = null,
)
