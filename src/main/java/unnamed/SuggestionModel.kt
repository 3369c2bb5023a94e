/*
 * Serializable holder for a single suggestion text.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SuggestionModel(
    val suggestion: String,
)
