package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of screen a navigation entry opens (sent as `route_type`), and the game's
 * full-screen notices.
 */
@Serializable
enum class ScreenType {
    @SerialName("feed") FEED,
    @SerialName("search") SEARCH,
    @SerialName("epg") EPG,
    @SerialName("account") ACCOUNT,
    @SerialName("onboards") ONBOARDS,
    @SerialName("interactive") INTERACTIVE,
    @SerialName("detail") DETAIL,
    @SerialName("maintenance") MAINTENANCE,
    @SerialName("something_went_wrong") SOMETHING_WENT_WRONG,
    @SerialName("404") FOUR_ZERO_FOUR,
    @SerialName("eot") EOT,
    @SerialName("unknown") UNKNOWN,
}
