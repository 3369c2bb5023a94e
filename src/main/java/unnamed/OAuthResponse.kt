package unnamed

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
    val accessToken: String,
    val refreshToken: String,
    val idToken: String,
    val tokenType: String,
    val expiresInSec: Long
)
