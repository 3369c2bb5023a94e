package unnamed

import kotlinx.serialization.Serializable

/**
 * The body that sets or checks the parental-control PIN.
 */
@Serializable
data class PinBody(
    val pin: String,
)
