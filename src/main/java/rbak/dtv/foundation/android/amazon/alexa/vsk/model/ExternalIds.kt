package rbak.dtv.foundation.android.amazon.alexa.vsk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO to parse 'externalIds' block of search results for Alexa voice searches.
 *
 * @property id External Alexa entity ID
 * @property redbullId (Optional) Partner ID of the result, if available
 */
@Serializable
data class ExternalIds(
    @SerialName("ENTITY_ID") val id: String,
    @SerialName("red_bull_tv_us") val redbullId: String? = null,
)
