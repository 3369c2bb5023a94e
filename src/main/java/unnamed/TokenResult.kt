package unnamed

import java.util.Date

/** The tokens of a signed-in session. */
data class TokenResult(
    val accessToken: String,
    val refreshToken: String?,
    val type: String,
    val expiresAt: Date,
    val scope: String?,
)
