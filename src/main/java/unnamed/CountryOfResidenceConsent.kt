/*
 * Serializable holder of optional policiesRenderings and optional dmcInfo; either may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CountryOfResidenceConsent(
    val policiesRenderings: List<PolicyRendering>?,
    val dmcInfo: DmcInfo?
)
