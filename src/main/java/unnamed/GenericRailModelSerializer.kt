/*
 * Serializable rail under a fixed serial name; id goes through UuidSerializer and defaults to a
 * new random UUID.
 */
package unnamed

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("rbak.dtv.api.android.models.common.GenericRailModel")
public data class GenericRailModel(
    @Serializable(UuidSerializer::class)
    val id: UUID = UUID.randomUUID(),
    val collectionId: String,
    val upNextPath: String? = null,
    val type: CardLayoutType?,
    val items: RailItemList?,
    val meta: MetaModel?,
)
