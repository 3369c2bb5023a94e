package unnamed

/**
 * Compares app (or OS) version names such as "7.12.0" part by part as numbers, so "7.12" comes
 * after "7.9". A missing part counts as 0 ("7.1" = "7.1.0"); anything after a part's digits
 * ("3-beta") is ignored.
 */
object VersionCheck {
    /**
     * Whether [appVersion] lies between [minVersion] and [maxVersion], both inclusive; a null
     * bound does not limit.
     */
    fun matches(appVersion: String, minVersion: String?, maxVersion: String?): Boolean =
        (minVersion == null || compare(appVersion, minVersion) >= 0) &&
            (maxVersion == null || compare(appVersion, maxVersion) <= 0)

    /** Negative when [first] is the older version, 0 when they are the same, positive otherwise. */
    fun compare(first: String, second: String): Int {
        val a = parts(first)
        val b = parts(second)
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    private fun parts(version: String): List<Int> =
        version.trim().split('.').map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
}

/** Whether this app version is within [minVersion]..[maxVersion] (a null bound is open), as [VersionCheck.matches]. */
fun String.isVersionEligible(minVersion: String?, maxVersion: String?): Boolean =
    VersionCheck.matches(this, minVersion, maxVersion)
