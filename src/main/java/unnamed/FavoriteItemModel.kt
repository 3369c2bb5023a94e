package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One favorite of the user's list: the product it marks and when it was added.
 */
@Serializable
data class FavoriteItemModel(
    val id: String? = null,
    @SerialName("product_id") val productId: String,
    val type: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
