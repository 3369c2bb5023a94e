/*
 * A product rail; id defaults to a random UUID, and collectionId defaults to that id.
 */
package unnamed

import java.util.UUID

data class GenericRailModel(
    val id: String = UUID.randomUUID().toString(),
    val collectionId: String = id,
    val upNextPath: String? = null,
    val type: CardLayoutType?,
    val items: ItemList<ProductModel>?,
    val meta: MetaModel? = null,
)
