/*
 * Serializable route carrying a login session id, randomly generated unless one is supplied.
 */
package unnamed

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationRoute(
    val loginSessionId: String = UUID.randomUUID().toString(),
)
