/*
 * Immutable application record pairing an id with an optional current locale.
 */
package unnamed

data class AppInfo2(
    val id: String,
    val currentLocale: String?,
) {
    override fun toString(): String = "Application(id=$id, currentLocale=$currentLocale)"
}
