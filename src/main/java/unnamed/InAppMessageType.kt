package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What an in-app message of the configuration asks the user to do: update the app, update the
 * OS, or just read it.
 */
@Serializable
enum class InAppMessageType {
    @SerialName("app_update") APP_UPDATE,
    @SerialName("os_update") OS_UPDATE,
    @SerialName("generic") GENERIC,
}
