/*
 * Holds an application id and an optional current locale, printed as Application(...).
 */
package unnamed

internal data class ApplicationInfo2(
    val applicationId: String,
    val currentLocale: String?
) {
    override fun toString(): String {
        return "Application(id=$applicationId, currentLocale=$currentLocale)"
    }
}
