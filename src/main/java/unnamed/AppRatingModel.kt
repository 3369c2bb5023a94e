/*
 * Serializable app rating settings, with minutesBetweenRequests read from the JSON key
 * minutes_between_requests.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppRatingModel(
	val enabled: Boolean?,
	@SerialName("minutes_between_requests") val minutesBetweenRequests: Int?,
	val actions: AppRatingActions?
) {
	companion object
}
