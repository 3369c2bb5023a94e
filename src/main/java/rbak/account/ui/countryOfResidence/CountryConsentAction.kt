package rbak.account.ui.countryOfResidence

/** What the country consent screens ask their view model for. */
internal sealed class CountryConsentAction {
    /** Load the consent and policies of the chosen country. */
    object Load : CountryConsentAction()

    data class DirectMarketingChanged(val checked: Boolean) : CountryConsentAction()

    data class PolicyChecked(val index: Int, val checked: Boolean) : CountryConsentAction()

    /** Move to the chosen country with what the user checked. */
    object Confirm : CountryConsentAction()
}
