package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the app asks for store updates, in which mode, and after how many days.
 */
@Serializable
data class AppUpdatesModel(
    val enabled: Boolean? = null,
    @SerialName("update_type") val updateType: UpdateType? = null,
    val delay: Int? = null,
)
