/*
 * Serializable product collection in which only id is required; every other field is nullable and
 * defaults to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProductCollectionModel(
    val id: String,
    val label: String? = null,
    val shortLabel: String? = null,
    val listType: ReferenceKind? = null,
    val dynamicRequestData: ItemReference? = null,
    val deviceCategories: List<String>? = null
)
