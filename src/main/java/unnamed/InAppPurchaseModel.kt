package unnamed

import kotlinx.serialization.Serializable

/**
 * Data class for handling the In-App-Purchase settings.
 *
 * @property featureEnabled Indicates whether the feature should be enabled.
 * @property purchaseEnabled Indicates whether the purchase should be enabled.
 */
@Serializable
data class InAppPurchaseModel(
    val featureEnabled: Boolean?,
    val purchaseEnabled: Boolean?,
)
