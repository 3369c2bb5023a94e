/*
 * Titled result group of product items and metadata, given a random UUID by default.
 */
package unnamed

import java.util.UUID

data class TopResultsModel(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val items: ItemList<ProductModel>?,
    val meta: MetaModel?,
)
