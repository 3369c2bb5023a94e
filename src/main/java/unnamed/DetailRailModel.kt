package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.serialization.Serializable

/**
 * Properties serialize under their names, so renaming one changes the serialized form.
 */
@Serializable
data class DetailRailModel(
    val pollingInterval: Long?,
    val type: ContentCategory,
    val rails: PersistentList<Rail>,
    val productId: String,
    val productTitle: String,
)
