/*
 * Holds an application id and an optional locale as a value type with field-wise equality and
 * hashing, plus one process-wide concurrent map of string values that all instances share.
 */
package unnamed

class AppInfo(@JvmField val applicationId: String, @JvmField val currentLocale: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppInfo) {
            return false
        }
        if (applicationId != other.applicationId) {
            return false
        }
        if (currentLocale != other.currentLocale) {
            return false
        }
        return true
    }

    /**
     * The hash is the id hash times 31 plus the locale hash, with a null locale adding 0, so
     * objects that are equal on both fields always hash alike.
     */
    override fun hashCode(): Int = applicationId.hashCode() * 31 + (currentLocale?.hashCode() ?: 0)

    override fun toString(): String = "Application(id=$applicationId, currentLocale=$currentLocale)"

    companion object {
        /** The game's app values by key (environment, app_version, locale), set by AppContextProvider.provide. */
        @JvmField
        val values: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    }
}
