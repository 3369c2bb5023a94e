package unnamed

import kotlinx.serialization.Serializable

/**
 * The state of a link: PERSISTENT ("static" on the wire) stays on the page; anything this app
 * does not know is UNKNOWN.
 */
@Serializable(with = StateTypeSerializer::class)
enum class StateType {
    PERSISTENT,
    UNKNOWN,
}
