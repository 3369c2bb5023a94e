package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether downloads for offline viewing are offered, and how many days they last.
 */
@Serializable
data class OfflineViewingModel(
    val enabled: Boolean? = null,
    @SerialName("expiry_days") val expiryDays: Int? = null,
)
