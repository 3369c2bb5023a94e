package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the store update is offered: in the background (flexible) or blocking (immediate).
 */
@Serializable
enum class UpdateType {
    @SerialName("flexible") FLEXIBLE,
    @SerialName("immediate") IMMEDIATE,
}
