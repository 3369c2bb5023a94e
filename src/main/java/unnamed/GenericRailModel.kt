package unnamed

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Instances built without an explicit id each get a fresh random UUID.
 */
@Serializable
data class GenericRailModel(
    val id: UUID = UUID.randomUUID(),
    val collectionId: String,
    val upNextPath: String? = null,
    val type: CardLayoutType?,
    val items: dl8<Card>?,
    val meta: MetaModel?,
)
