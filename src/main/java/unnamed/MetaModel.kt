package unnamed

import kotlinx.serialization.Serializable

/**
 * Paging of a collection: the URL of the next page (null on the last one), the total, and the
 * service [path] the collection is loaded from (Up Next loads more items from it).
 */
@Serializable
data class MetaModel(
    val next: String? = null,
    val total: Int? = null,
    val path: String? = null,
)
