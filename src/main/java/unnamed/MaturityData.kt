/*
 * A serializable maturity rating: a nullable value, a display defaulting to UNKNOWN, contextual
 * advisories, and optional fallback text.
 */
package unnamed

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MaturityData(
    val value: String?,
    val display: MaturityDisplay = MaturityDisplay.UNKNOWN,
    val advisories: List<@Contextual Any?> = emptyList(),
    val fallbackText: String? = null,
)
