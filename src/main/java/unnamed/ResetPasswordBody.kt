/*
 * Serializable request body with email, client id and domain for resetting a password.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordBody(
    val email: String,
    val clientId: String,
    val domain: String,
)
