package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a reference collection that the app fills itself.
 */
@Serializable
enum class RailType {
    @SerialName("favorites") FAVORITES,
    @SerialName("continue_watching") CONTINUE_WATCHING,
}
