/*
 * Serializable pair of country code and display text whose toString reports the class name as
 * CountryConsent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CountryConsent2(
    val countryCode: String,
    val countryDisplayText: String
) {
    override fun toString(): String =
        "CountryConsent(countryCode=$countryCode, countryDisplayText=$countryDisplayText)"
}
