package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param accessToken OAuth provided access token.
 * @param refreshToken OAuth provided refresh token.
 * @param idToken OAuth provided ID token.
 * @param tokenType Access token type.
 * @param expiresInSec Time in seconds until the `accessToken` expires.
 */
@Serializable
data class OAuthResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("id_token") val idToken: String,
    @SerialName("token_type") val tokenType: String,
    @SerialName("expires_in") val expiresInSec: Long
)
