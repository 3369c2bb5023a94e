package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PlayStorePurchaseModel(
    val productId: String,
    val purchaseToken: String,
    val obfuscatedAccountId: String? = null
)
