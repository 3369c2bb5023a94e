package rbak.dtv.foundation.android.amazon.alexa.vsk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "transcribed" key decodes to a null query instead of failing.
 */
@Serializable
data class SearchText(
    // The search query string under the key "transcribed".
    @SerialName("transcribed") val query: String? = null,
)
