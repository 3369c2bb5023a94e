package rbak.account.ui.settings

/** What the manage-account screen tells its view model. */
sealed class ManageAccountScreenIntent {
    /** The screen is shown (again): its data loads. */
    object BackFromManageAccountScreen : ManageAccountScreenIntent()

    /** The user switched the direct marketing consent to [accepted]. */
    data class MarketingConsentChange(val accepted: Boolean) : ManageAccountScreenIntent()
}
