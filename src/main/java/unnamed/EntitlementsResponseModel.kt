package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the signed-in user is entitled to: ad tiers, content packages, video qualities and web
 * features, and whether any subscription is active.
 */
@Serializable
data class EntitlementsResponseModel(
    @SerialName("ad") val ads: List<String> = emptyList(),
    val content: List<String> = emptyList(),
    val quality: List<String> = emptyList(),
    val web: List<String> = emptyList(),
    val hasActiveSubscriptions: Boolean = false,
)
