package unnamed

import kotlinx.serialization.Serializable

/** The route of the consent to a move to the country [countryCode], shown as [countryDisplayText]. */
@Serializable
data class CountryConsent(
    val countryCode: String,
    val countryDisplayText: String,
)
