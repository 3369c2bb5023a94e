/*
 * Serializable data model holding one list of collective id strings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProductDetailRouteModel(
    val collectiveIdList: List<String>
)
