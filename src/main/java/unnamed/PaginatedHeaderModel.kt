package unnamed

import java.util.UUID

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedHeaderModel(
    val id: UUID = UUID.randomUUID(),
    val collectionId: String,
    val parent: ProductModel,
    val items: PersistentList = PersistentLists.EMPTY,
) {
    /**
     * Each call draws a fresh random id, so instances with identical fields stay unequal.
     */
    constructor(
        collectionId: String,
        parent: ProductModel,
        items: PersistentList
    ) : this(UUID.randomUUID(), collectionId, parent, items)
}
