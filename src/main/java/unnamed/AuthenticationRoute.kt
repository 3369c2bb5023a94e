package unnamed

import java.util.UUID

/**
 * Each instance built without an argument gets a fresh random session id.
 */
@SerializableModel
data class AuthenticationRoute(
    val loginSessionId: String = UUID.randomUUID().toString(),
)
