/*
 * Builds lookup keys from a country code and a locale.
 */
package unnamed

import java.util.Locale

data class Territory(
    val countryCode: String,
    val locale: String
) {
    fun makeKey(appLabel: String): String {
        // Only the first two parts are lowercased: ("US", "en_US") with "App" gives
        // "us|en_us|App".
        return "${countryCode.lowercase(Locale.ROOT)}|${locale.lowercase(Locale.ROOT)}|${appLabel}"
    }
}
