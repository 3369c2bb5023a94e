package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Asks the sign-in service for a device code (OAuth 2.0 device authorization). */
@Serializable
data class DeviceCodeRequest(
    @SerialName("client_id") val clientId: String,
    @SerialName("scope") val scope: String = "openid profile email offline_access",
    @SerialName("audience") val audience: String = "default",
)
