/*
 * Holds the single string read from a JSON object's pin field.
 */
package rbak.dtv.api.android.models.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentPin(
    @SerialName("pin")
    val pin: String
)
