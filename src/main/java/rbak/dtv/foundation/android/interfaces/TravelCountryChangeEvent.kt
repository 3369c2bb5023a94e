package rbak.dtv.foundation.android.interfaces

/**
 * The user is now served content of another country than before, e.g. while travelling.
 */
data class TravelCountryChangeEvent(
    val previousCountryCode: String,
    val newCountryCode: String,
)
