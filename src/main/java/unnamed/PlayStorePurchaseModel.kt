package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class PlayStorePurchaseModel(
    val productId: String,
    val purchaseToken: String,
    val obfuscatedAccountId: String? = null
)
