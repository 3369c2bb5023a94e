/*
 * Pairs an application id with its current locale, which may be null.
 */
package unnamed

data class ApplicationLocale(
    val id: String,
    val currentLocale: String?,
) {
    override fun toString(): String = "Application(id=$id, currentLocale=$currentLocale)"
}
