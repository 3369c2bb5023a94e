package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sign-in service's refusal of a token request, e.g. `authorization_pending` while the user
 * has not entered the device code yet.
 */
@Serializable
data class RequestAccessTokenApiError(
    @SerialName("error") val error: String,
    @SerialName("error_description") val errorDescription: String? = null,
) {
    companion object {
        const val AUTHORIZATION_PENDING = "authorization_pending"
        const val SLOW_DOWN = "slow_down"
    }
}
