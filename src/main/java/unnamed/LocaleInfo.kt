/*
 * Carries the available locales, the current locale and a time zone.
 */
package unnamed

data class LocaleInfo(
    val locales: List<String>,
    val currentLocale: String,
    val timeZone: String
)
