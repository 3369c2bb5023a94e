package unnamed

import kotlinx.serialization.Serializable

/**
 * The answer to a PIN check: [pass] is true when the PIN given matches the stored one.
 */
@Serializable
data class ComparePinResponseModel(
    val pass: Boolean = false,
)
