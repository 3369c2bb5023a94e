package unnamed

import kotlinx.serialization.Serializable

/** The direct marketing consent the user gives (or not) with a change of country. */
@Serializable
data class MarketingConsent(
    val accepted: Boolean,
    val snippetId: String? = null,
    val policyId: String? = null,
)
