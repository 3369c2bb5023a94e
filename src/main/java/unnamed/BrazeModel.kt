package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Braze messaging settings of the configuration; Braze starts only with all three.
 */
@Serializable
data class BrazeModel(
    @SerialName("api_key") val apiKey: String? = null,
    val endpoint: String? = null,
    @SerialName("firebase_sender_id") val firebaseSenderId: String? = null,
)
