/*
 * Directive payload decoded from serialized data, where missing fields take defaults.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON "entities" maps to searchResults, which defaults to empty rather than null.
 */
@Serializable
data class DirectivePayload(
    val keystroke: Keystroke = Keystroke.UNKNOWN,
    val searchText: SearchText? = null,
    @SerialName("entities") val searchResults: List<SearchResult>? = emptyList(),
    @SerialName("deltaPositionMilliseconds") val positionInMs: Long? = null,
)
