package unnamed

import kotlinx.serialization.Serializable

/**
 * A change of the country of residence: the new country, the direct marketing consent and the ids
 * of the policies the user accepted.
 */
@Serializable
data class CountryOfResidenceChangeBody(
    val countryOfResidence: String,
    val directMarketingConsent: MarketingConsent?,
    val policies: List<String>,
)
