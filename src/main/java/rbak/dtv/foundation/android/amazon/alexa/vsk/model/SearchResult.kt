package rbak.dtv.foundation.android.amazon.alexa.vsk.model

import kotlinx.serialization.Serializable

/**
 * DTO for search results during Alexa voice searches
 *
 * @property type Descriptor for type of result
 * @property uri URI of the result
 * @property value Value of the result
 * @property externalIds (Optional) Additional IDs of the result
 */
@Serializable
data class SearchResult(
    val type: String? = null,
    val uri: String? = null,
    val value: String? = null,
    val externalIds: ExternalIds? = null,
)
