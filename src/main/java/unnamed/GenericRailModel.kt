package unnamed

import java.util.UUID

/**
 * Instances built without an explicit id each get a fresh random UUID.
 */
data class GenericRailModel(
    val id: UUID = UUID.randomUUID(),
    val collectionId: String,
    val upNextPath: String? = null,
    val type: CardLayoutType?,
    val items: ItemList<ProductModel>?,
    val meta: MetaModel?,
)
