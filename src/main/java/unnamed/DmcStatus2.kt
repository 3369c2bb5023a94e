/*
 * Serializable acceptance flag with a nullable accepted_at string; toString prints the name
 * DmcStatus.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DmcStatus2(
    @SerialName("accepted")
    val accepted: Boolean,
    @SerialName("accepted_at")
    val acceptedAt: String?
) {
    override fun toString(): String = "DmcStatus(accepted=$accepted, acceptedAt=$acceptedAt)"
}
