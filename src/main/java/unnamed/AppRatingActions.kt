package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The actions that may lead to a store review prompt, each with its own thresholds.
 */
@Serializable
data class AppRatingActions(
    val favorite: AppRatingThreshold? = null,
    val video: AppRatingThreshold? = null,
)

/**
 * How often an action must happen, and how long after the last one the prompt waits.
 */
@Serializable
data class AppRatingThreshold(
    val threshold: Int? = null,
    @SerialName("seconds_until_request") val secondsUntilRequest: Int? = null,
)
