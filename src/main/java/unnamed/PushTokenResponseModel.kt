package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The push token stored for a user, if any.
 */
@Serializable
data class PushTokenResponseModel(
    @SerialName("push_token") val pushToken: String? = null,
    @SerialName("user_id") val userId: String? = null,
)
