/*
 * Holds a product header for a paged collection, with its items and a UUID id.
 */
package unnamed

import java.util.UUID

data class PaginatedHeaderModel(
    val id: UUID = UUID.randomUUID(),
    val collectionId: String,
    val parent: ProductModel,
    val items: ItemList<ProductModel> = EmptyItemList.EMPTY,
) {
    /**
     * Every call draws a new random UUID, so two models built from the same arguments are never
     * equal.
     */
    constructor(
        collectionId: String,
        parent: ProductModel,
        items: ItemList<ProductModel>
    ) : this(UUID.randomUUID(), collectionId, parent, items)
}
