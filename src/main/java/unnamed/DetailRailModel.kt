package unnamed

import kotlinx.collections.immutable.PersistentList

/**
 * A detail page: its product, what kind of content it is, its rails and how often it polls for
 * updates.
 */
data class DetailRailModel(
    val pollingInterval: Long?,
    val type: ContentCategory,
    val rails: PersistentList<Rail>,
    val productId: String,
    val productTitle: String,
)
