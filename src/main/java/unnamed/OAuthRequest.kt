package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Asks the sign-in service for the tokens of an authorized device code. */
@Serializable
data class OAuthRequest(
    @SerialName("client_id") val clientId: String,
    @SerialName("device_code") val deviceCode: String,
    @SerialName("grant_type") val grantType: String = "urn:ietf:params:oauth:grant-type:device_code",
)

typealias AccessTokenRequest = OAuthRequest
