package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a link of a product does when chosen: play it, open it, navigate, sign in or subscribe.
 */
@Serializable
enum class ActionType {
    @SerialName("play") PLAY,
    @SerialName("view") VIEW,
    @SerialName("nav") NAV,
    @SerialName("sign_in") SIGN_IN,
    @SerialName("subscribe") SUBSCRIBE,
}
