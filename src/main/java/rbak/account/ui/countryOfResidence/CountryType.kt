package rbak.account.ui.countryOfResidence

import kotlinx.serialization.Serializable

/** The routes of the country of residence change. */
@Serializable
sealed interface CountryType {
    /** The list of countries to choose from. */
    @Serializable
    data object CountryListScreen : CountryType
}
