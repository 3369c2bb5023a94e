package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of a subscription on the account, as the account API reports it.
 */
@Serializable
enum class PurchaseState {
    @SerialName("active") Active,
    @SerialName("canceled") Canceled,
    @SerialName("expired") Expired,
    @SerialName("voided") Voided,
    @SerialName("past_due") PastDue,
    @SerialName("unknown") Unknown,
}
