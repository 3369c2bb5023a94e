/*
 * Serializable data class holding three nullable analytics settings, all optional.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsModel(
    val configUrl: String?,
    val beaconFrequency: Int?,
    val videoAccountName: String?,
)
