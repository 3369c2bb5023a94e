package unnamed

import kotlinx.serialization.Serializable

/**
 * Data class to store the video remote config properties.
 *
 * @property enableVideoRemoteConfig Whether the video remote config is enabled.
 * @property targetedDevices List of targeted devices.
 */
@Serializable
data class VideoRemoteConfig(
    val enableVideoRemoteConfig: Boolean = false,
    val targetedDevices: List<AgeBand> = emptyList()
)
