/*
 * A titled rail with optional items. The id defaults to a random UUID unless one is supplied.
 */
package unnamed

import java.util.UUID

public data class RailScheduleModel(
    val id: UUID = UUID.randomUUID(),
    val title: String,
    val defaultLiveProgram: String?,
    val items: ItemList<ProductModel>?,
)
