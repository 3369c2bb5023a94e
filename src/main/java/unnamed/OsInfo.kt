/*
 * Nullable build, name and version of an OS; toString prefixes Os.
 */
package unnamed

data class OsInfo(
    val build: String?,
    val name: String?,
    val version: String?
) {
    override fun toString(): String = "Os(build=$build, name=$name, version=$version)"
}
