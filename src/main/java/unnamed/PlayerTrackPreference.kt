/*
 * Serializable track choice with id, name and code, all defaulted so they can be absent when
 * decoded.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PlayerTrackPreference(
    val id: String = "",
    val name: String = "",
    val code: String = "",
)
