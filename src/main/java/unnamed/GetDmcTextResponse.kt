/*
 * Serializable response of text, two translation ids and a policy URL, each nullable.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GetDmcTextResponse(
    val text: String?,
    val snippetTranslationId: String?,
    val policyTranslationId: String?,
    val policyUrl: String?
)
