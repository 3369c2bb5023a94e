package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The GfK audience measurement settings of the configuration.
 */
@Serializable
data class GfkConfigModel(
    @SerialName("client_id") val clientId: String? = null,
    @SerialName("panel_id") val panelId: String? = null,
    @SerialName("dvp_name") val dvpName: String? = null,
    @SerialName("publisher_name") val publisherName: String? = null,
    @SerialName("program_title_regexes") val programTitleRegexes: List<String>? = null,
    @SerialName("channel_title_regexes") val channelTitleRegexes: List<String>? = null,
)
