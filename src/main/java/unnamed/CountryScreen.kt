package unnamed

import kotlinx.serialization.Serializable

/** The steps after the account termination's confirmation. */
@Serializable
sealed interface CountryScreen {
    /** The account was terminated. */
    @Serializable
    data object Success : CountryScreen

    /** The account can't be terminated (an active subscription). */
    @Serializable
    data object Blocked : CountryScreen
}
