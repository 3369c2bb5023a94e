package unnamed

import kotlinx.serialization.Serializable

/**
 * A switch the product's dynamic data may carry (cue tags, player, multi-camera angles).
 */
@Serializable
data class BooleanFlag(
    val active: Boolean? = null,
)
